/*
 * Builds and sends SOAP 1.1 requests to one fixed web service endpoint with ksoap2, one public
 * method per remote operation. Each sending method writes the operation name into the shared
 * OPERATION_NAME field. It then builds a request element in WSDL_TARGET_NAMESPACE that holds its
 * arguments as string properties, and wraps it in a .NET-style envelope whose only header comes
 * from buildAuthHeader. A new HttpTransportSE posts the envelope. The parsed reply body comes back
 * as a SoapObject, and any exception during the call or the cast becomes a null return.
 * saveTransferApplicationInfo follows the same path with a far larger set of properties.
 */
package com.zendenor.development.etransferappnew;

import android.os.Build;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Instances carry no connection or session. Apart from OPERATION_NAME every field is final, and
 * each call builds its own request, envelope, header and transport, so one object can serve calls
 * made one after another.
 */
public class WebService {


    public final String SOAP_ACTION = "http://tempuri.org/";
    /**
     * Every method that sends a request writes this field first and then reads it twice in the
     * same method: once as the request element's name and once as the suffix of the SOAPAction
     * string. The instance shares the field, so after a call it holds the last operation sent, for
     * example "LoginUser" after loginUser.
     */
    public String OPERATION_NAME = "";
    /**
     * This namespace is used three times: for the request element, for the header elements and as
     * the prefix of the SOAPAction. For example, prefix plus "ForgotPassword" gives the action for
     * forgotPassword, and changing this value changes all three uses at once.
     */
    public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
    /**
     * Every HttpTransportSE in this class posts to this endpoint. All operations share it, and
     * only the SOAPAction and the body element name tell them apart.
     */
    public final String SOAP_ADDRESS = "http://transfers.example:8098/Service.asmx";


    //---------------------------------Webservice Authentication Header----------------------------
    //------------------------------ Create The Authentication Header ---------------------------
    public Element buildAuthHeader() {
        // A fresh header tree is built for each request, so no Element is shared between
        // envelopes. The root is a ValidationSoapHeader in the service namespace, with two
        // children added in the order UserName, then Device.
        Element h = new Element().createElement(WSDL_TARGET_NAMESPACE, "ValidationSoapHeader");

        Element h2 = new Element().createElement(WSDL_TARGET_NAMESPACE, "UserName");
        // The user name is a fixed literal text node, identical on every request; only the Device
        // text varies from one handset to another.
        h2.addChild(Node.TEXT, "YOUR_SERVICE_USERNAME");
        h.addChild(Node.ELEMENT, h2);

        Element h3 = new Element().createElement(WSDL_TARGET_NAMESPACE, "Device");
        // The Device text is assembled at call time from Login.eTransferAppVersion and the
        // platform Build fields. For example, version 2.1 on Android 10 with hardware qcom, model
        // M1 and brand B yields "App Version: 2.1 Android Version:  10 Hardware: qcom  Model: M1
        // Brand B", with spacing exactly as in the literal pieces.
        String StringComplexVal = "App Version: "+Login.eTransferAppVersion+ " Android Version:  "+ Build.VERSION.RELEASE + " Hardware: " + Build.HARDWARE +  "  Model: " + Build.MODEL + " Brand " + Build.BRAND;
        h3.addChild(Node.TEXT,StringComplexVal);
        h.addChild(Node.ELEMENT, h3);
        // Returns the bare element; each caller places it in its own one-slot headerOut array.
        return h;
    }


    /**
     * Sends RegisterUser with three string properties in the order CNIC, Password, Email, each
     * argument going out unchanged as element text. The result is the parsed reply body, or null
     * when sending, parsing or the cast fails, so callers must check for null before reading any
     * property.
     */
    public SoapObject registerUser(String CNIC, String Password, String Email) {
        // This must be set before the SoapObject below is built and before the action string is
        // formed, because both read the field.
        OPERATION_NAME = "RegisterUser";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);


        // Each PropertyInfo becomes one child element of the request, named by setName and placed
        // in the order addProperty is called. Declaring String.class lets the serializer treat the
        // value as plain text.
        PropertyInfo CNICPI = new PropertyInfo();
        CNICPI.setName("CNIC");
        CNICPI.setValue(CNIC);
        CNICPI.setType(String.class);
        request.addProperty(CNICPI);

        PropertyInfo PasswordPI = new PropertyInfo();
        PasswordPI.setName("Password");
        PasswordPI.setValue(Password);
        PasswordPI.setType(String.class);
        request.addProperty(PasswordPI);

        PropertyInfo EmailPI = new PropertyInfo();
        EmailPI.setName("Email");
        EmailPI.setValue(Email);
        EmailPI.setType(String.class);
        request.addProperty(EmailPI);



        // This is a SOAP 1.1 envelope, and every request method in this class repeats these three
        // settings.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet switches ksoap2 to the document/literal style that .NET services expect, with the
        // namespace declared on the operation element.
        envelope.dotNet = true;
        // implicitTypes stops ksoap2 from adding xsi:type attributes to each property, so the
        // values travel as untyped text.
        envelope.implicitTypes = true;

        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        // headerOut takes an array, and its single slot holds the auth header; without this line
        // the envelope's Header would carry no ValidationSoapHeader.
        envelope.headerOut[0] = buildAuthHeader();



        // The request must be attached as the body before call runs, because call serializes
        // whatever body is set at that moment.
        envelope.setOutputSoapObject(request);
        // A new transport is created per call; nothing is pooled or kept between requests.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            // Despite its name, this string is the SOAPAction value, not the address: here it is
            // the namespace followed by "RegisterUser". The address itself comes from
            // SOAP_ADDRESS.
            String url = WSDL_TARGET_NAMESPACE +  OPERATION_NAME;
            // This blocks until the reply has been read and parsed into envelope.bodyIn, so it
            // must run off the Android main thread. On the main thread the platform throws, and
            // the catch below turns that into null.
            androidHttpTransport.call(url, envelope);

            // The cast assumes the body is a SoapObject. If the body holds something else, such as
            // a fault, the cast throws and the same catch returns null.
            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            // Every failure, from a network error to a failed cast, collapses into null and the
            // exception is dropped, so the caller cannot tell these cases apart.
            return null;
        }
        return response;
    }

    //-----------------------------------Login To Application---------------------------------------
    public SoapObject loginUser(String cnic, String password) {
        // Sends LoginUser with CNIC and Password, the same element names and order registerUser
        // uses, without Email. For cnic "12345" and password "pw", the body is a LoginUser element
        // holding <CNIC>12345</CNIC><Password>pw</Password>, and the action ends in "LoginUser".
        OPERATION_NAME = "LoginUser";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        PropertyInfo CNICPI = new PropertyInfo();
        CNICPI.setName("CNIC");
        CNICPI.setValue(cnic);
        CNICPI.setType(String.class);
        request.addProperty(CNICPI);

        PropertyInfo PasswordPI = new PropertyInfo();
        PasswordPI.setName("Password");
        PasswordPI.setValue(password);
        PasswordPI.setType(String.class);
        request.addProperty(PasswordPI);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();



        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
            androidHttpTransport.call(url, envelope);
            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {

            String.valueOf(exception.getMessage());
            // As in every other method here, the caller only sees null on failure.
            return null;
        }
        return response;
    }

    //-----------------------------------Change Password To Application---------------------------------------

 public SoapObject changePassword(String cnic, String password) {
        // Sends ChangePassword, whose request holds two elements, CNIC and NewPassword, in that
        // order.
        OPERATION_NAME = "ChangePassword";
SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        PropertyInfo CNICPI = new PropertyInfo();
        CNICPI.setName("CNIC");
        CNICPI.setValue(cnic);
        CNICPI.setType(String.class);
        request.addProperty(CNICPI);

        // The Java parameter is named password, but the element on the wire is NewPassword; the
        // setName string, not the parameter name, decides what the service receives.
        PropertyInfo NewPasswordPI = new PropertyInfo();
        NewPasswordPI.setName("NewPassword");
        NewPasswordPI.setValue(password);
        NewPasswordPI.setType(String.class);
        request.addProperty(NewPasswordPI);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
            androidHttpTransport.call(url, envelope);
            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            return null;
        }
        return response;
    }



    //-----------------------------------Forgot Password To Application---------------------------------------

    public SoapObject forgotPassword(String cnic) {
        // Sends ForgotPassword with the CNIC as its only property; the envelope, header and
        // null-on-failure handling match the other methods.
        OPERATION_NAME = "ForgotPassword";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        PropertyInfo CNICPI = new PropertyInfo();
        CNICPI.setName("CNIC");
        CNICPI.setValue(cnic);
        CNICPI.setType(String.class);
        request.addProperty(CNICPI);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
            androidHttpTransport.call(url, envelope);
            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            return null;
        }
        return response;
    }


    //------------------------------------Second Method-----------------------------------------------
    public Element[] GetSecurityHeader()
    {
        // Returns a ready-made one-slot array, the shape headerOut takes, rather than the single
        // element buildAuthHeader returns.
        Element[] TitleHeader = new Element[1];
        Element h = new Element().createElement(WSDL_TARGET_NAMESPACE, "ValidationSoapHeader");

        // The n0: prefix is written into the element name string itself, and the user name text is
        // a fixed literal.
        Element h2 = new Element().createElement(WSDL_TARGET_NAMESPACE, "n0:userName");
        h2.addChild(Node.TEXT, "YOUR_USER_NAME");
        h.addChild(Node.ELEMENT, h2);

        // This child is created with a null namespace and fixed text, unlike the child above,
        // which uses the service namespace.
        Element h3 = new Element().createElement(null, "n0:device");
        h3.addChild(Node.TEXT,"abcksdfjdslfjlds");
        h.addChild(Node.ELEMENT, h3);

        // The array and its element are built anew on each call.
        TitleHeader[0] = h;
        return TitleHeader;
    }


    /**
     * Sends LoadDistricts with no properties, so the body is an empty LoadDistricts element, while
     * the header still carries the ValidationSoapHeader.
     */
    public SoapObject loadDistricts(){
        OPERATION_NAME = "LoadDistricts";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE +  OPERATION_NAME;
            androidHttpTransport.call(url, envelope);

            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            return null;
        }
        return response;
    }

    /**
     * Sends LoadPosts with District first and Gender second, both as strings. The values go to the
     * service as given, with no check here for empty or null input.
     */
    public SoapObject loadPosts(String District, String Gender){
        OPERATION_NAME = "LoadPosts";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo districtPI = new PropertyInfo();
        districtPI.setName("District");
        districtPI.setValue(District);
        districtPI.setType(String.class);
        request.addProperty(districtPI);

        PropertyInfo genderPI = new PropertyInfo();
        genderPI.setName("Gender");
        genderPI.setValue(Gender);
        genderPI.setType(String.class);
        request.addProperty(genderPI);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE +  OPERATION_NAME;
            androidHttpTransport.call(url, envelope);

            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            return null;
        }
        return response;
    }

    /**
     * Sends LoadMyApplications keyed by the CNIC alone. The service defines the reply's layout,
     * and this method returns it untouched.
     */
    public SoapObject loadMyApplications(String CNIC){
        OPERATION_NAME = "LoadMyApplications";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        PropertyInfo CNICPI = new PropertyInfo();
        CNICPI.setName("CNIC");
        CNICPI.setValue(CNIC);
        CNICPI.setType(String.class);
        request.addProperty(CNICPI);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE +  OPERATION_NAME;
            androidHttpTransport.call(url, envelope);

            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            return null;
        }
        return response;
    }


    /**
     * Sends DeleteMyApplications with the CNIC as its only property. A null return covers every
     * failure, so it does not tell the caller whether the deletion took place.
     */
    public SoapObject deleteMyApplications(String CNIC){
        OPERATION_NAME = "DeleteMyApplications";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);


        PropertyInfo CNICPI = new PropertyInfo();
        CNICPI.setName("CNIC");
        CNICPI.setValue(CNIC);
        CNICPI.setType(String.class);
        request.addProperty(CNICPI);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE +  OPERATION_NAME;
            androidHttpTransport.call(url, envelope);

            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            return null;
        }
        return response;
    }

    /**
     * The Java name differs from the remote one: this sends GetConfig, as an empty body element.
     */
    public SoapObject loadConfiguration(){
        OPERATION_NAME = "GetConfig";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE +  OPERATION_NAME;
            androidHttpTransport.call(url, envelope);

            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            return null;
        }
        return response;
    }

    /**
     * Sends GetConfigLogin, a separate remote operation from GetConfig, also with no properties.
     */
    public SoapObject loadConfigurationLogin() {
        OPERATION_NAME = "GetConfigLogin";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE + OPERATION_NAME;
            androidHttpTransport.call(url, envelope);

            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {

            String.valueOf(exception.getMessage());

            return null;

        }
        return response;
    }


    /**
     * Sends SearchSchool with a single EmisCode property, passed exactly as the caller supplies
     * it.
     */
    public SoapObject searchSchool(String EmisCode){


        OPERATION_NAME = "SearchSchool";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);


        PropertyInfo EmisCodePI = new PropertyInfo();
        EmisCodePI.setName("EmisCode");
        EmisCodePI.setValue(EmisCode);
        EmisCodePI.setType(String.class);
        request.addProperty(EmisCodePI);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;


        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();



        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE +  OPERATION_NAME;
            androidHttpTransport.call(url, envelope);

            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            return null;
        }
        return response;
    }

    /**
     * Sends FillCombos filtered by Gender, the same element name loadPosts uses for its second
     * property.
     */
    public SoapObject fillCombos(String gender){


        OPERATION_NAME = "FillCombos";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);


        PropertyInfo GenderPI = new PropertyInfo();
        GenderPI.setName("Gender");
        GenderPI.setValue(gender);
        GenderPI.setType(String.class);
        request.addProperty(GenderPI);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;


        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();



        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE +  OPERATION_NAME;
            androidHttpTransport.call(url, envelope);

            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            return null;
        }
        return response;
    }

    /**
     * Sends FillUCCombo filtered by District, named exactly as in loadPosts.
     */
    public SoapObject fillUCCombo(String district){
        OPERATION_NAME = "FillUCCombo";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);


        PropertyInfo DistrictPI = new PropertyInfo();
        DistrictPI.setName("District");
        DistrictPI.setValue(district);
        DistrictPI.setType(String.class);
        request.addProperty(DistrictPI);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;


        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();



        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE +  OPERATION_NAME;
            androidHttpTransport.call(url, envelope);

            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            return null;
        }
        return response;
    }

    /**
     * Sends LoadAllVaccantPosts keyed by EmisCode, the same element name searchSchool uses.
     */
    public SoapObject loadAllVaccantPosts(String emiscode){
        OPERATION_NAME = "LoadAllVaccantPosts";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);


        PropertyInfo EmisCodePI = new PropertyInfo();
        EmisCodePI.setName("EmisCode");
        EmisCodePI.setValue(emiscode);
        EmisCodePI.setType(String.class);
        request.addProperty(EmisCodePI);



        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;


        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();



        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE +  OPERATION_NAME;
            androidHttpTransport.call(url, envelope);

            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            return null;
        }
        return response;
    }

    /**
     * Submits a whole transfer application as one SubmitTransferInfo request with 59 string
     * properties, one per parameter, each sent once. The wire order follows the addProperty calls,
     * not the parameter list: TEHSIL is declared among the applicant fields but added after
     * SCORINGCRITERIA. Every argument is a String, so swapping two arguments at a call site still
     * compiles and sends the values under the wrong element names.
     */
    public SoapObject saveTransferApplicationInfo(

            //1 => Applicant Info
            String CNIC,
            String FULLNAME,
            String FATHERNAME,
            String PERSONALNO,
            String QUALIFICATIONSUBJECT,
            String QUALIFICATIONLEVEL,
            String MARITALSTATUS,
            String CONTACTNO,
            String DOB,
            String TEHSIL,
            String EMAIL,
            String GENDER,
            String EMISCODE,

            //2 => Spouse Info
            String ISSPOUSEINGOVT,
            String SPOUSEDESIGNATION,
            String SPOUSEDEPARTMENT,
            String SPOUSEPLACE,
            String SPOUSEDISTRICT,
            String DOMICILEISTRICT,
            String UC,

            //3 => Postal Address
            String POSTALADDRESS,

            //4 => Service History
            String DATEOFFIRSTAPPOINTMENT,
            String FIRSTAPPOINTMENTDESIGNATION,
            String POSTHELD1,
            String SCHOOL1,
            String FROMDATE1,
            String TODATE1,
            String POSTHELD2,
            String SCHOOL2,
            String FROMDATE2,
            String TODATE2,
            String POSTHELD3,
            String SCHOOL3,
            String FROMDATE3,
            String TODATE3,

            //5 => Details Of Present Post
            String PRESENTSCHOOLNAME,
            String PRESENTSCHOOLLEVEL,
            String PRESENTSCHOOLUC,
            String PRESENTSCHOOLTEHSIL,
            String PRESENTSCHOOLDISTRICT,
            String PRESENTDESIGNATION,
            String PRESENTBPS,
            String DATEOFPRESENTPOSTSINCE,
            String DATEOFPRESENTPOSTTENURE,

            //6 => First Priority Post
            String PRIORITYSCHOOL1,
            String PRIORITYPOST1,
            String DISTANCE1,

            String PRIORITYSCHOOL2,
            String PRIORITYPOST2,
            String DISTANCE2,

            //7 => Scoring Criteria
            String SSCHSSCSCORE,
            String CHRONICDISEASE,
            String DISABLITY,
            String TENURE,
            String PLAINORHARD,

            //8 => Scoring Criteria
            String SCORINGCRITERIA,
            String HSSCRESULT,
            String SSCRESULT,

            //9 => Disability PDF
            String DISABILITYPDFBASE64
    ){


        // The remote operation is SubmitTransferInfo, which also becomes the SOAPAction suffix.
        OPERATION_NAME = "SubmitTransferInfo";
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);



        //1 => Applicant Info
        PropertyInfo CNICPI = new PropertyInfo();
        // Each block below repeats the same four steps. The setName strings must stay as written,
        // because they, not the Java parameter names, label the values in the request.
        CNICPI.setName("CNIC");
        CNICPI.setValue(CNIC);
        CNICPI.setType(String.class);
        request.addProperty(CNICPI);



        PropertyInfo FULLNAMEPI = new PropertyInfo();
        FULLNAMEPI.setName("FULLNAME");
        FULLNAMEPI.setValue(FULLNAME);
        FULLNAMEPI.setType(String.class);
        request.addProperty(FULLNAMEPI);



        PropertyInfo FATHERNAMEPI = new PropertyInfo();
        FATHERNAMEPI.setName("FATHERNAME");
        FATHERNAMEPI.setValue(FATHERNAME);
        FATHERNAMEPI.setType(String.class);
        request.addProperty(FATHERNAMEPI);



        PropertyInfo PERSONALNOPI = new PropertyInfo();
        PERSONALNOPI.setName("PERSONALNO");
        PERSONALNOPI.setValue(PERSONALNO);
        PERSONALNOPI.setType(String.class);
        request.addProperty(PERSONALNOPI);



        PropertyInfo QUALIFICATIONSUBJECTPI = new PropertyInfo();
        QUALIFICATIONSUBJECTPI.setName("QUALIFICATIONSUBJECT");
        QUALIFICATIONSUBJECTPI.setValue(QUALIFICATIONSUBJECT);
        QUALIFICATIONSUBJECTPI.setType(String.class);
        request.addProperty(QUALIFICATIONSUBJECTPI);



        PropertyInfo QUALIFICATIONLEVELPI = new PropertyInfo();
        QUALIFICATIONLEVELPI.setName("QUALIFICATIONLEVEL");
        QUALIFICATIONLEVELPI.setValue(QUALIFICATIONLEVEL);
        QUALIFICATIONLEVELPI.setType(String.class);
        request.addProperty(QUALIFICATIONLEVELPI);



        PropertyInfo MARITALSTATUSPI = new PropertyInfo();
        MARITALSTATUSPI.setName("MARITALSTATUS");
        MARITALSTATUSPI.setValue(MARITALSTATUS);
        MARITALSTATUSPI.setType(String.class);
        request.addProperty(MARITALSTATUSPI);



        PropertyInfo CONTACTNOPI = new PropertyInfo();
        CONTACTNOPI.setName("CONTACTNO");
        CONTACTNOPI.setValue(CONTACTNO);
        CONTACTNOPI.setType(String.class);
        request.addProperty(CONTACTNOPI);


        PropertyInfo DOBPI = new PropertyInfo();
        DOBPI.setName("DOB");
        DOBPI.setValue(DOB);
        DOBPI.setType(String.class);
        request.addProperty(DOBPI);



        PropertyInfo EMAILPI = new PropertyInfo();
        EMAILPI.setName("EMAIL");
        EMAILPI.setValue(EMAIL);
        EMAILPI.setType(String.class);
        request.addProperty(EMAILPI);



        PropertyInfo GENDERPI = new PropertyInfo();
        GENDERPI.setName("GENDER");
        GENDERPI.setValue(GENDER);
        GENDERPI.setType(String.class);
        request.addProperty(GENDERPI);

        // EMISCODE closes the applicant group; TEHSIL is a parameter of this group but is added
        // later, in the scoring group.
        PropertyInfo EMISCODEPI = new PropertyInfo();
        EMISCODEPI.setName("EMISCODE");
        EMISCODEPI.setValue(EMISCODE);
        EMISCODEPI.setType(String.class);
        request.addProperty(EMISCODEPI);





        //2 => Spouse Info
        PropertyInfo ISSPOUSEINGOVTPI = new PropertyInfo();
        // All seven properties of this group are sent whatever ISSPOUSEINGOVT holds. Choosing
        // values for them when they do not apply is left to the caller.
        ISSPOUSEINGOVTPI.setName("ISSPOUSEINGOVT");
        ISSPOUSEINGOVTPI.setValue(ISSPOUSEINGOVT);
        ISSPOUSEINGOVTPI.setType(String.class);
        request.addProperty(ISSPOUSEINGOVTPI);


        PropertyInfo SPOUSEDESIGNATIONPI = new PropertyInfo();
        SPOUSEDESIGNATIONPI.setName("SPOUSEDESIGNATION");
        SPOUSEDESIGNATIONPI.setValue(SPOUSEDESIGNATION);
        SPOUSEDESIGNATIONPI.setType(String.class);
        request.addProperty(SPOUSEDESIGNATIONPI);


        PropertyInfo SPOUSEDEPARTMENTPI = new PropertyInfo();
        SPOUSEDEPARTMENTPI.setName("SPOUSEDEPARTMENT");
        SPOUSEDEPARTMENTPI.setValue(SPOUSEDEPARTMENT);
        SPOUSEDEPARTMENTPI.setType(String.class);
        request.addProperty(SPOUSEDEPARTMENTPI);


        PropertyInfo SPOUSEPLACEPI = new PropertyInfo();
        SPOUSEPLACEPI.setName("SPOUSEPLACE");
        SPOUSEPLACEPI.setValue(SPOUSEPLACE);
        SPOUSEPLACEPI.setType(String.class);
        request.addProperty(SPOUSEPLACEPI);


        PropertyInfo SPOUSEDISTRICTPI = new PropertyInfo();
        SPOUSEDISTRICTPI.setName("SPOUSEDISTRICT");
        SPOUSEDISTRICTPI.setValue(SPOUSEDISTRICT);
        SPOUSEDISTRICTPI.setType(String.class);
        request.addProperty(SPOUSEDISTRICTPI);


        PropertyInfo DOMICILEISTRICTPI = new PropertyInfo();
        DOMICILEISTRICTPI.setName("DOMICILEISTRICT");
        DOMICILEISTRICTPI.setValue(DOMICILEISTRICT);
        DOMICILEISTRICTPI.setType(String.class);
        request.addProperty(DOMICILEISTRICTPI);


        PropertyInfo UCPI = new PropertyInfo();
        UCPI.setName("UC");
        UCPI.setValue(UC);
        UCPI.setType(String.class);
        request.addProperty(UCPI);






        //3 => Postal Address
        PropertyInfo POSTALADDRESSPI = new PropertyInfo();
        // The postal address travels as a single free-text element.
        POSTALADDRESSPI.setName("POSTALADDRESS");
        POSTALADDRESSPI.setValue(POSTALADDRESS);
        POSTALADDRESSPI.setType(String.class);
        request.addProperty(POSTALADDRESSPI);




        //4 => Service History
        PropertyInfo DATEOFFIRSTAPPOINTMENTPI = new PropertyInfo();
        // Service history is a fixed grid: the first appointment, then three numbered slots of
        // post, school, from date and to date. There is no loop, so a fourth slot would need four
        // new parameters and four new blocks.
        DATEOFFIRSTAPPOINTMENTPI.setName("DATEOFFIRSTAPPOINTMENT");
        DATEOFFIRSTAPPOINTMENTPI.setValue(DATEOFFIRSTAPPOINTMENT);
        DATEOFFIRSTAPPOINTMENTPI.setType(String.class);
        request.addProperty(DATEOFFIRSTAPPOINTMENTPI);


        PropertyInfo FIRSTAPPOINTMENTDESIGNATIONPI = new PropertyInfo();
        FIRSTAPPOINTMENTDESIGNATIONPI.setName("FIRSTAPPOINTMENTDESIGNATION");
        FIRSTAPPOINTMENTDESIGNATIONPI.setValue(FIRSTAPPOINTMENTDESIGNATION);
        FIRSTAPPOINTMENTDESIGNATIONPI.setType(String.class);
        request.addProperty(FIRSTAPPOINTMENTDESIGNATIONPI);



        PropertyInfo POSTHELD1PI = new PropertyInfo();
        POSTHELD1PI.setName("POSTHELD1");
        POSTHELD1PI.setValue(POSTHELD1);
        POSTHELD1PI.setType(String.class);
        request.addProperty(POSTHELD1PI);


        PropertyInfo SCHOOL1PI = new PropertyInfo();
        SCHOOL1PI.setName("SCHOOL1");
        SCHOOL1PI.setValue(SCHOOL1);
        SCHOOL1PI.setType(String.class);
        request.addProperty(SCHOOL1PI);


        PropertyInfo FROMDATE1PI = new PropertyInfo();
        FROMDATE1PI.setName("FROMDATE1");
        FROMDATE1PI.setValue(FROMDATE1);
        FROMDATE1PI.setType(String.class);
        request.addProperty(FROMDATE1PI);


        PropertyInfo TODATE1PI = new PropertyInfo();
        TODATE1PI.setName("TODATE1");
        TODATE1PI.setValue(TODATE1);
        TODATE1PI.setType(String.class);
        request.addProperty(TODATE1PI);



        PropertyInfo POSTHELD2PI = new PropertyInfo();
        POSTHELD2PI.setName("POSTHELD2");
        POSTHELD2PI.setValue(POSTHELD2);
        POSTHELD2PI.setType(String.class);
        request.addProperty(POSTHELD2PI);


        PropertyInfo SCHOOL2PI = new PropertyInfo();
        SCHOOL2PI.setName("SCHOOL2");
        SCHOOL2PI.setValue(SCHOOL2);
        SCHOOL2PI.setType(String.class);
        request.addProperty(SCHOOL2PI);


        PropertyInfo FROMDATE2PI = new PropertyInfo();
        FROMDATE2PI.setName("FROMDATE2");
        FROMDATE2PI.setValue(FROMDATE2);
        FROMDATE2PI.setType(String.class);
        request.addProperty(FROMDATE2PI);


        PropertyInfo TODATE2PI = new PropertyInfo();
        TODATE2PI.setName("TODATE2");
        TODATE2PI.setValue(TODATE2);
        TODATE2PI.setType(String.class);
        request.addProperty(TODATE2PI);


        PropertyInfo POSTHELD3PI = new PropertyInfo();
        POSTHELD3PI.setName("POSTHELD3");
        POSTHELD3PI.setValue(POSTHELD3);
        POSTHELD3PI.setType(String.class);
        request.addProperty(POSTHELD3PI);


        PropertyInfo SCHOOL3PI = new PropertyInfo();
        SCHOOL3PI.setName("SCHOOL3");
        SCHOOL3PI.setValue(SCHOOL3);
        SCHOOL3PI.setType(String.class);
        request.addProperty(SCHOOL3PI);


        PropertyInfo FROMDATE3PI = new PropertyInfo();
        FROMDATE3PI.setName("FROMDATE3");
        FROMDATE3PI.setValue(FROMDATE3);
        FROMDATE3PI.setType(String.class);
        request.addProperty(FROMDATE3PI);


        PropertyInfo TODATE3PI = new PropertyInfo();
        TODATE3PI.setName("TODATE3");
        TODATE3PI.setValue(TODATE3);
        TODATE3PI.setType(String.class);
        request.addProperty(TODATE3PI);






        //5 => Details Of Present Post
        PropertyInfo PRESENTSCHOOLNAMEPI = new PropertyInfo();
        // Nine properties describe the present post, from the school name down to the since and
        // tenure dates.
        PRESENTSCHOOLNAMEPI.setName("PRESENTSCHOOLNAME");
        PRESENTSCHOOLNAMEPI.setValue(PRESENTSCHOOLNAME);
        PRESENTSCHOOLNAMEPI.setType(String.class);
        request.addProperty(PRESENTSCHOOLNAMEPI);


        PropertyInfo PRESENTSCHOOLLEVELPI = new PropertyInfo();
        PRESENTSCHOOLLEVELPI.setName("PRESENTSCHOOLLEVEL");
        PRESENTSCHOOLLEVELPI.setValue(PRESENTSCHOOLLEVEL);
        PRESENTSCHOOLLEVELPI.setType(String.class);
        request.addProperty(PRESENTSCHOOLLEVELPI);


        PropertyInfo PRESENTSCHOOLUCPI = new PropertyInfo();
        PRESENTSCHOOLUCPI.setName("PRESENTSCHOOLUC");
        PRESENTSCHOOLUCPI.setValue(PRESENTSCHOOLUC);
        PRESENTSCHOOLUCPI.setType(String.class);
        request.addProperty(PRESENTSCHOOLUCPI);


        PropertyInfo PRESENTSCHOOLTEHSILPI = new PropertyInfo();
        PRESENTSCHOOLTEHSILPI.setName("PRESENTSCHOOLTEHSIL");
        PRESENTSCHOOLTEHSILPI.setValue(PRESENTSCHOOLTEHSIL);
        PRESENTSCHOOLTEHSILPI.setType(String.class);
        request.addProperty(PRESENTSCHOOLTEHSILPI);


        PropertyInfo PRESENTSCHOOLDISTRICTPI = new PropertyInfo();
        PRESENTSCHOOLDISTRICTPI.setName("PRESENTSCHOOLDISTRICT");
        PRESENTSCHOOLDISTRICTPI.setValue(PRESENTSCHOOLDISTRICT);
        PRESENTSCHOOLDISTRICTPI.setType(String.class);
        request.addProperty(PRESENTSCHOOLDISTRICTPI);


        PropertyInfo PRESENTDESIGNATIONPI = new PropertyInfo();
        PRESENTDESIGNATIONPI.setName("PRESENTDESIGNATION");
        PRESENTDESIGNATIONPI.setValue(PRESENTDESIGNATION);
        PRESENTDESIGNATIONPI.setType(String.class);
        request.addProperty(PRESENTDESIGNATIONPI);


        PropertyInfo PRESENTBPSPI = new PropertyInfo();
        PRESENTBPSPI.setName("PRESENTBPS");
        PRESENTBPSPI.setValue(PRESENTBPS);
        PRESENTBPSPI.setType(String.class);
        request.addProperty(PRESENTBPSPI);


        PropertyInfo DATEOFPRESENTPOSTSINCEPI = new PropertyInfo();
        DATEOFPRESENTPOSTSINCEPI.setName("DATEOFPRESENTPOSTSINCE");
        DATEOFPRESENTPOSTSINCEPI.setValue(DATEOFPRESENTPOSTSINCE);
        DATEOFPRESENTPOSTSINCEPI.setType(String.class);
        request.addProperty(DATEOFPRESENTPOSTSINCEPI);


        PropertyInfo DATEOFPRESENTPOSTTENUREPI = new PropertyInfo();
        DATEOFPRESENTPOSTTENUREPI.setName("DATEOFPRESENTPOSTTENURE");
        DATEOFPRESENTPOSTTENUREPI.setValue(DATEOFPRESENTPOSTTENURE);
        DATEOFPRESENTPOSTTENUREPI.setType(String.class);
        request.addProperty(DATEOFPRESENTPOSTTENUREPI);




        //6 => First Priority Post

        PropertyInfo PRIORITYSCHOOL1PI = new PropertyInfo();
        // There are two priority choices, each a school, a post and a distance. The distances are
        // strings, so their unit and format are for the caller to settle.
        PRIORITYSCHOOL1PI.setName("PRIORITYSCHOOL1");
        PRIORITYSCHOOL1PI.setValue(PRIORITYSCHOOL1);
        PRIORITYSCHOOL1PI.setType(String.class);
        request.addProperty(PRIORITYSCHOOL1PI);

        PropertyInfo PRIORITYPOST1PI = new PropertyInfo();
        PRIORITYPOST1PI.setName("PRIORITYPOST1");
        PRIORITYPOST1PI.setValue(PRIORITYPOST1);
        PRIORITYPOST1PI.setType(String.class);
        request.addProperty(PRIORITYPOST1PI);

        PropertyInfo DISTANCE1PI = new PropertyInfo();
        DISTANCE1PI.setName("DISTANCE1");
        DISTANCE1PI.setValue(DISTANCE1);
        DISTANCE1PI.setType(String.class);
        request.addProperty(DISTANCE1PI);



        PropertyInfo PRIORITYSCHOOL2PI = new PropertyInfo();
        PRIORITYSCHOOL2PI.setName("PRIORITYSCHOOL2");
        PRIORITYSCHOOL2PI.setValue(PRIORITYSCHOOL2);
        PRIORITYSCHOOL2PI.setType(String.class);
        request.addProperty(PRIORITYSCHOOL2PI);

        PropertyInfo PRIORITYPOST2PI = new PropertyInfo();
        PRIORITYPOST2PI.setName("PRIORITYPOST2");
        PRIORITYPOST2PI.setValue(PRIORITYPOST2);
        PRIORITYPOST2PI.setType(String.class);
        request.addProperty(PRIORITYPOST2PI);


        PropertyInfo DISTANCE2PI = new PropertyInfo();
        DISTANCE2PI.setName("DISTANCE2");
        DISTANCE2PI.setValue(DISTANCE2);
        DISTANCE2PI.setType(String.class);
        request.addProperty(DISTANCE2PI);



        //7 => Scoring Criteria
        PropertyInfo SSCHSSCSCOREPI = new PropertyInfo();
        // The score fields are also sent as strings, and no arithmetic on them happens in this
        // class.
        SSCHSSCSCOREPI.setName("SSCHSSCSCORE");
        SSCHSSCSCOREPI.setValue(SSCHSSCSCORE);
        SSCHSSCSCOREPI.setType(String.class);
        request.addProperty(SSCHSSCSCOREPI);


        PropertyInfo CHRONICDISEASEPI = new PropertyInfo();
        CHRONICDISEASEPI.setName("CHRONICDISEASE");
        CHRONICDISEASEPI.setValue(CHRONICDISEASE);
        CHRONICDISEASEPI.setType(String.class);
        request.addProperty(CHRONICDISEASEPI);


        PropertyInfo DISABLITYPI = new PropertyInfo();
        DISABLITYPI.setName("DISABLITY");
        DISABLITYPI.setValue(DISABLITY);
        DISABLITYPI.setType(String.class);
        request.addProperty(DISABLITYPI);


        PropertyInfo TENUREPI = new PropertyInfo();
        TENUREPI.setName("TENURE");
        TENUREPI.setValue(TENURE);
        TENUREPI.setType(String.class);
        request.addProperty(TENUREPI);


        PropertyInfo PLAINORHARDPI = new PropertyInfo();
        PLAINORHARDPI.setName("PLAINORHARD");
        PLAINORHARDPI.setValue(PLAINORHARD);
        PLAINORHARDPI.setType(String.class);
        request.addProperty(PLAINORHARDPI);




        //8 => Scoring Criteria
        PropertyInfo SCORINGCRITERIAPI = new PropertyInfo();
        SCORINGCRITERIAPI.setName("SCORINGCRITERIA");
        SCORINGCRITERIAPI.setValue(SCORINGCRITERIA);
        SCORINGCRITERIAPI.setType(String.class);
        request.addProperty(SCORINGCRITERIAPI);


        // TEHSIL is added here, between SCORINGCRITERIA and HSSCRESULT, which fixes its position
        // in the request.
        PropertyInfo TEHSILPI = new PropertyInfo();
        TEHSILPI.setName("TEHSIL");
        TEHSILPI.setValue(TEHSIL);
        TEHSILPI.setType(String.class);
        request.addProperty(TEHSILPI);


        PropertyInfo HSSCRESULTPI = new PropertyInfo();
        HSSCRESULTPI.setName("HSSCRESULT");
        HSSCRESULTPI.setValue(HSSCRESULT);
        HSSCRESULTPI.setType(String.class);
        request.addProperty(HSSCRESULTPI);


        PropertyInfo SSCRESULTPI = new PropertyInfo();
        SSCRESULTPI.setName("SSCRESULT");
        SSCRESULTPI.setValue(SSCRESULT);
        SSCRESULTPI.setType(String.class);
        request.addProperty(SSCRESULTPI);



        //9 => Disability PDF
        PropertyInfo DISABILITYPDFBASE64PI = new PropertyInfo();
        // The PDF travels inline as base64 text inside the envelope, which grows it by a third: a
        // 300 KB file becomes about 400 KB of text, all sent in one blocking call.
        DISABILITYPDFBASE64PI.setName("DISABILITYPDFBASE64");
        DISABILITYPDFBASE64PI.setValue(DISABILITYPDFBASE64);
        DISABILITYPDFBASE64PI.setType(String.class);
        request.addProperty(DISABILITYPDFBASE64PI);


        // From here on this method matches every other request method: the same envelope settings,
        // one auth header and a fresh transport.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;

        // Building The Authentication Header
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = buildAuthHeader();

        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        SoapObject response = null;
        try {
            String url = WSDL_TARGET_NAMESPACE +  OPERATION_NAME;
            // This single call sends the whole application, and a timeout or dropped connection
            // while the PDF text uploads ends in the null return below.
            androidHttpTransport.call(url, envelope);

            response = (SoapObject) envelope.bodyIn;
        } catch (Exception exception) {
            // Null means the submission failed somewhere between sending and casting the reply.
            // Nothing here shows whether the service stored the data before the failure.
            return null;
        }
        return response;



    }

}
