// The transfer service stand-in (the real SOAP service can't be had here): a small SOAP 1.1 server
// on 127.0.0.1 that answers each operation the app sends to /Service.asmx with a .NET DataSet, from
// the seed files beside it and from what users do while it runs. It also serves each application's
// page, the DOWNLOADPATH of My applications. Start it alone with: TransferService [port].
package transferservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class TransferService {

    private static final String NS = "http://tempuri.org/";

    public final Store store;
    private final HttpServer server;
    /** The operation names of the answered requests, in order, and each operation's last values. */
    public final List<String> calls = new ArrayList<>();
    public final Map<String, Map<String, String>> lastRequests = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8098;
        start(port);
        System.out.println("transfer service stand-in on http://127.0.0.1:" + port + "/Service.asmx");
    }

    public static TransferService start(int port) throws IOException {
        return new TransferService(port);
    }

    private TransferService(int port) throws IOException {
        store = new Store();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Service.asmx", this::soap);
        server.createContext("/Application.aspx", this::applicationPage);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void soap(HttpExchange exchange) throws IOException {
        String answer;
        int code = 200;
        try {
            Element operation = operation(exchange);
            Map<String, String> values = new LinkedHashMap<>();
            for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) values.put(n.getLocalName(), n.getTextContent());
            }
            String name = operation.getLocalName();
            DataSet result;
            synchronized (store) {
                calls.add(name);
                lastRequests.put(name, values);
                result = answer(name, values, exchange.getRequestHeaders().getFirst("Host"));
            }
            answer = envelope("<" + name + "Response xmlns=\"" + NS + "\"><" + name + "Result>" + result
                    + "</" + name + "Result></" + name + "Response>");
        } catch (Exception e) {
            code = 500;
            answer = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + xml(String.valueOf(e))
                    + "</faultstring></soap:Fault>");
        }
        send(exchange, code, "text/xml; charset=utf-8", answer);
    }

    private static Element operation(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                .getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
        for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        throw new IllegalArgumentException("empty SOAP body");
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    /** A .NET DataSet: its schema, then the diffgram holding NewDataSet and its named rows. */
    static class DataSet {
        private final StringBuilder rows = new StringBuilder();

        DataSet row(String name, String... fieldsAndValues) {
            rows.append('<').append(name).append('>');
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                String f = fieldsAndValues[i];
                String v = fieldsAndValues[i + 1];
                rows.append(v == null || v.isEmpty() ? "<" + f + " />" : "<" + f + ">" + xml(v) + "</" + f + ">");
            }
            rows.append("</").append(name).append('>');
            return this;
        }

        @Override
        public String toString() {
            // A .NET DataSet's schema declares each table and its columns, and its diffgram rows
            // carry diffgr:id and msdata:rowOrder attributes; this stub writes only a bare
            // NewDataSet declaration and rows without those attributes.
            return "<xs:schema id=\"NewDataSet\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"NewDataSet\" /></xs:schema>"
                    + "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">"
                    + rows + "</NewDataSet></diffgr:diffgram>";
        }
    }

    private static DataSet status(String status) {
        return new DataSet().row("Table", "STATUS", status);
    }

    private DataSet answer(String operation, Map<String, String> in, String host) {
        Store s = store;
        String cnic = in.getOrDefault("CNIC", "").trim();
        Store.Account account = s.accounts.get(cnic);
        Store.Row employee = s.employees.get(cnic);
        switch (operation) {
            case "RegisterUser":
                if (account != null) return status("ALREADYEXIST");
                if (employee == null) return status("NOTEMPLOYEE");
                account = new Store.Account();
                account.password = in.get("Password");
                account.email = in.get("Email");
                s.accounts.put(cnic, account);
                return status("SUCCESS");
            case "LoginUser":
                if (account == null || !account.password.equals(in.get("Password"))) return status("INVALIDCNICORPASSWORD");
                if (!employee.f[14].equals("Y")) return status("INACTIVE");
                String[] e = employee.f;
                return new DataSet().row("Table", "STATUS", "EXIST", "UserName", e[0], "FULLNAME", e[1], "FatherName", e[2],
                        "CNIC", e[0], "PersonalNo", e[3], "QualificationSubject", e[4], "QUALIFICATIONLEVEL", e[5],
                        "MaritalStatus", e[6], "ContactNo", e[7], "DOB", e[8], "Tehsil", e[9], "EMAIL", account.email,
                        "GENDER", e[10], "UC_Of_Domicile", e[11], "EmisCode", e[12], "DomicileDistrict", e[13]);
            case "ForgotPassword":
                if (account == null) return status("NOTEXIST");
                System.out.println("mail to " + account.email + ": your eTransfer password is " + account.password);
                return status("SUCCESS");
            case "ChangePassword":
                if (account == null) return status("FAIL");
                account.password = in.get("NewPassword");
                return status("SUCCESS");
            case "GetConfigLogin":
                if ("false".equals(s.config.getProperty("loginsOpen"))) return status("NO%" + s.config.getProperty("loginsClosedMessage"));
                return status("YES%" + s.config.getProperty("loginMessage") + "%" + s.config.getProperty("latestVersion"));
            case "GetConfig":
                return status(s.configStatus(LocalDate.now()));
            case "LoadPosts": {
                DataSet d = new DataSet();
                for (String district : s.districtUcs.keySet()) d.row("Districts", "district", district);
                for (Store.Row school : s.schoolsFor(in.get("District"), in.get("Gender"))) {
                    for (Store.Row p : s.posts) {
                        if (p.f[0].equals(school.f[0])) {
                            d.row("LoadPosts", "EmisCode", p.f[0], "BPS", p.f[2], "NoofPosts", p.f[3],
                                    "School_name", school.f[1], "Designation", p.f[1], "UCName", school.f[5]);
                        }
                    }
                }
                return d;
            }
            case "FillCombos": {
                DataSet d = new DataSet().row("Districts", "DISTRICT", "Select District");
                for (String district : s.districtUcs.keySet()) d.row("Districts", "DISTRICT", district);
                d.row("Designations", "DESG", "Select Designation", "SCORINGCRITERIAID", "0");
                for (Map.Entry<String, String> g : s.designations.entrySet()) {
                    d.row("Designations", "DESG", g.getKey(), "SCORINGCRITERIAID", g.getValue());
                }
                d.row("SchoolPriorities", "EMISCODE", "0", "DETAILS", "Select School");
                for (Store.Row school : s.schoolsFor(null, in.getOrDefault("Gender", ""))) {
                    d.row("SchoolPriorities", "EMISCODE", school.f[0], "DETAILS", Store.details(school));
                }
                return d;
            }
            case "FillUCCombo": {
                DataSet d = new DataSet().row("UCs", "UC_NAME", "Select UC");
                for (String uc : s.districtUcs.getOrDefault(in.getOrDefault("District", "").trim().toUpperCase(), new String[0])) {
                    d.row("UCs", "UC_NAME", uc);
                }
                return d;
            }
            case "SearchSchool": {
                Store.Row school = s.schools.get(in.getOrDefault("EmisCode", "").trim());
                if (school == null) return new DataSet();
                String[] f = school.f;
                return new DataSet().row("SearchedSchool", "SCHOOLNAME", f[1], "DISTRICT", f[3], "LEVEL", f[2], "UC", f[5],
                        "TEHSIL", f[4], "LAT", f[7], "LONG", f[8]);
            }
            case "LoadAllVaccantPosts": {
                Store.Row school = s.schools.get(in.getOrDefault("EmisCode", "").trim());
                if (school == null) return new DataSet();
                DataSet d = new DataSet().row("AllVaccantPosts", "POSTS", "Select Post", "LAT", school.f[7], "LONG", school.f[8]);
                for (Store.Row p : s.posts) {
                    if (p.f[0].equals(school.f[0])) d.row("AllVaccantPosts", "POSTS", p.f[1], "LAT", school.f[7], "LONG", school.f[8]);
                }
                return d;
            }
            case "SubmitTransferInfo":
                return new DataSet().row("InsertResponse", "Status", submit(cnic, in));
            case "LoadMyApplications": {
                DataSet d = new DataSet();
                for (Store.Application a : s.applications) {
                    if (!a.cnic.equals(cnic)) continue;
                    for (Store.Priority p : a.priorities) {
                        d.row("MyApplications", "POST", p.post, "DOWNLOADPATH", "http://" + host + "/Application.aspx?id=" + a.id,
                                "APPLICATIONDATE", a.date, "IsOrderIssued", a.orderIssued, "isVerified", a.verified,
                                "SCHOOL", p.school.f[1], "ISSCOREVERIFIED", a.scoreVerified);
                    }
                }
                return d;
            }
            case "DeleteMyApplications":
                s.applications.removeIf(a -> a.cnic.equals(cnic) && !a.decided());
                return status("SUCCESS");
            default:
                throw new IllegalArgumentException("unknown operation " + operation);
        }
    }

    private String submit(String cnic, Map<String, String> in) {
        Store.Row first = priorityschool(in.get("PRIORITYSCHOOL1"));
        if (cnic.isEmpty() || first == null) return "FAIL";
        for (Store.Application a : store.applications) {
            if (a.cnic.equals(cnic) && !a.decided()) return "ALREADYAPPLIED";
        }
        Store.Row present = store.schools.get(in.getOrDefault("EMISCODE", "").trim());
        if (present != null && Integer.parseInt(present.f[9]) <= 2) return "SINGLESCHOOLTEACHER";
        Store.Application a = new Store.Application();
        a.cnic = cnic;
        a.date = LocalDate.now().toString();
        a.priorities.add(new Store.Priority(first, in.get("PRIORITYPOST1")));
        Store.Row second = priorityschool(in.get("PRIORITYSCHOOL2"));
        if (second != null) a.priorities.add(new Store.Priority(second, in.get("PRIORITYPOST2")));
        store.add(a);
        return "SUCCESS";
    }

    /** The school of a priority given as "district:emis:name:tehsil", or null. */
    private Store.Row priorityschool(String details) {
        String[] parts = details == null ? new String[0] : details.split(":");
        return parts.length > 1 ? store.schools.get(parts[1].trim()) : null;
    }

    private void applicationPage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        StringBuilder page = new StringBuilder("<html><body>");
        synchronized (store) {
            for (Store.Application a : store.applications) {
                if (query != null && query.equals("id=" + a.id)) {
                    page.append("<h1>Transfer application ").append(a.id).append("</h1><p>CNIC ").append(xml(a.cnic))
                            .append(", filed ").append(xml(a.date)).append("</p><ul>");
                    for (Store.Priority p : a.priorities) {
                        page.append("<li>").append(xml(p.post)).append(" at ").append(xml(p.school.f[1])).append("</li>");
                    }
                    page.append("</ul>");
                }
            }
        }
        send(exchange, 200, "text/html; charset=utf-8", page.append("</body></html>").toString());
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
