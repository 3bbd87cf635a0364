// Stand-in for ksoap2's SoapEnvelope (ksoap2 is served by no registry here): a SOAP 1.1
// envelope's parts, with the header elements to send and the body that came back.
package org.ksoap2;

import org.kxml2.kdom.Element;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** Header elements written into the request's soap:Header. */
    public Element[] headerOut;
    /** The answer's first body element, parsed. */
    public Object bodyIn;
    /** The request's body element. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
