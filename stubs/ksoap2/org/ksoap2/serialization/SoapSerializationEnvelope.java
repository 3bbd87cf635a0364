// Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is served by no registry here): writes a
// SoapObject request into a SOAP 1.1 envelope and reads the answer's body back into SoapObjects.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** As .NET services want: the request's parameters are written in the operation's namespace. */
    public boolean dotNet;
    /** No xsi:type attributes are written. */
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void write(OutputStream out) throws IOException {
        KXmlSerializer xml = new KXmlSerializer();
        xml.setOutput(out, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.setPrefix("v", ENV);
        xml.startTag(ENV, "Envelope");
        xml.startTag(ENV, "Header");
        if (headerOut != null) {
            for (org.kxml2.kdom.Element header : headerOut) {
                header.write(xml);
            }
        }
        xml.endTag(ENV, "Header");
        xml.startTag(ENV, "Body");
        SoapObject request = (SoapObject) bodyOut;
        xml.startTag(request.namespace, request.name);
        String childNamespace = dotNet ? request.namespace : "";
        for (PropertyInfo p : request.properties) {
            xml.startTag(childNamespace, p.name);
            if (p.value != null) {
                xml.text(p.value.toString());
            }
            xml.endTag(childNamespace, p.name);
        }
        xml.endTag(request.namespace, request.name);
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
        xml.endDocument();
    }

    /** Reads the envelope and keeps the first element of its Body in bodyIn. */
    public void parse(InputStream in) throws IOException {
        try {
            KXmlParser xml = new KXmlParser();
            xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            xml.setInput(in, null);
            while (!(xml.next() == XmlPullParser.START_TAG && "Body".equals(xml.getName()))) {
                if (xml.getEventType() == XmlPullParser.END_DOCUMENT) {
                    throw new IOException("no SOAP Body");
                }
            }
            xml.nextTag();
            bodyIn = readElement(xml);
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    /** An element with child elements or with neither children nor text becomes a SoapObject. */
    private Object readElement(KXmlParser xml) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(xml.getNamespace(), xml.getName());
        StringBuilder text = new StringBuilder();
        while (xml.next() != XmlPullParser.END_TAG) {
            if (xml.getEventType() == XmlPullParser.START_TAG) {
                String name = xml.getName();
                object.addProperty(name, readElement(xml));
            } else if (xml.getEventType() == XmlPullParser.TEXT) {
                text.append(xml.getText());
            }
        }
        if (object.getPropertyCount() == 0 && text.length() > 0) {
            return text.toString();
        }
        return object;
    }
}
