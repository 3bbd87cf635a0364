// Part of the transfer service stand-in (the real SOAP service can't be had here): the data it
// works on, loaded from the seed files beside it and changed by what users do while it runs.
package transferservice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Store {

    /** One seed line split at '|'. */
    static class Row {
        final String[] f;

        Row(String line) {
            f = line.split("\\|", -1);
        }
    }

    static class Account {
        String password;
        String email;
    }

    static class Priority {
        final Row school;
        final String post;

        Priority(Row school, String post) {
            this.school = school;
            this.post = post;
        }
    }

    static class Application {
        int id;
        String cnic;
        String date;
        String orderIssued = "false";
        String verified = "N";
        String scoreVerified = "N";
        final List<Priority> priorities = new ArrayList<>();

        boolean decided() {
            return !verified.equals("N") || scoreVerified.equals("Y") || orderIssued.equals("true");
        }
    }

    public final Properties config = new Properties();
    final Map<String, Row> employees = new LinkedHashMap<>();
    final Map<String, String[]> districtUcs = new LinkedHashMap<>();
    final Map<String, Row> schools = new LinkedHashMap<>();
    final Map<String, String> designations = new LinkedHashMap<>();
    final List<Row> posts = new ArrayList<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Application> applications = new ArrayList<>();
    private int nextId = 1;

    public Store() throws IOException {
        try (InputStream in = open("config.properties")) {
            config.load(in);
        }
        for (Row r : rows("employees.txt")) employees.put(r.f[0], r);
        for (Row r : rows("districts.txt")) districtUcs.put(r.f[0], r.f[1].split(","));
        for (Row r : rows("schools.txt")) schools.put(r.f[0], r);
        for (Row r : rows("designations.txt")) designations.put(r.f[0], r.f[1]);
        posts.addAll(rows("posts.txt"));
        for (Row r : rows("applications.txt")) {
            Application a = new Application();
            a.cnic = r.f[0];
            a.priorities.add(new Priority(schools.get(r.f[1]), r.f[2]));
            a.date = r.f[3];
            a.orderIssued = r.f[4];
            a.verified = r.f[5];
            a.scoreVerified = r.f[6];
            add(a);
        }
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/seed/" + name);
        if (in == null) throw new IOException("seed file missing: " + name);
        return in;
    }

    private static List<Row> rows(String name) throws IOException {
        List<Row> rows = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(open(name), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (!line.isBlank() && !line.startsWith("#")) rows.add(new Row(line));
            }
        }
        return rows;
    }

    void add(Application a) {
        a.id = nextId++;
        applications.add(a);
    }

    /** "YES%year%month%day" until the deadline has passed, then "NO%message". */
    String configStatus(LocalDate today) {
        LocalDate deadline = LocalDate.parse(config.getProperty("deadline"));
        if (today.isAfter(deadline)) return "NO%" + config.getProperty("closedMessage");
        return "YES%" + deadline.getYear() + "%" + deadline.getMonthValue() + "%" + deadline.getDayOfMonth();
    }

    /** Boys or Girls for a teacher's gender, All otherwise. */
    static String schoolGender(String gender) {
        switch (gender.trim().toUpperCase()) {
            case "MALE":
            case "BOYS":
                return "Boys";
            case "FEMALE":
            case "GIRLS":
                return "Girls";
            default:
                return "All";
        }
    }

    List<Row> schoolsFor(String district, String gender) {
        String want = schoolGender(gender);
        List<Row> found = new ArrayList<>();
        for (Row s : schools.values()) {
            if ((district == null || s.f[3].equalsIgnoreCase(district)) && (want.equals("All") || s.f[6].equals(want))) {
                found.add(s);
            }
        }
        return found;
    }

    /** "district:emis:name:tehsil", as the priority school spinners show and split it. */
    static String details(Row school) {
        return school.f[3] + ":" + school.f[0] + ":" + school.f[1] + ":" + school.f[4];
    }
}
