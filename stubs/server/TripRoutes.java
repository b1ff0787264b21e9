/* Part of the stand-in server (see StandIn): the native app's trips, documents, passengers, contacts, addresses and invoices paths. */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Each signed-in user's lists, found by the login token the app sends (the account paths say
 * whose it is): contacts, domestic and international passengers, addresses, invoice titles,
 * invoices, documents and trips. What is added is listed, what is edited changes, what is deleted
 * is gone; ids are unique across users, so the edit and delete paths need no token. Trips are
 * timetable flights (FlightRoutes) on a date: the user's tickets (data/trips-routes.json, laid
 * relative to today) and the flights added from the flight page (FlightRoutes.ROUTES); type "1"
 * is an unused ticket (a flight plan), any other type a trip that has ended. Seed invoices come
 * from data/trips-bills.json.
 */
final class TripRoutes {

    private static final Object LOCK = new Object();
    /** kind -> owner (user id) -> items, in the order added. */
    private static final Map<String, Map<String, List<JSONObject>>> LISTS = new HashMap<String, Map<String, List<JSONObject>>>();
    /** Owners whose seed trips and invoices are laid already. */
    private static final Set<String> SEEDED = new HashSet<String>();
    private static int nextId;

    private TripRoutes() {
    }

    private interface Answer {
        Object get() throws Exception;
    }

    static void register() {
        synchronized (LOCK) {
            LISTS.clear();
            SEEDED.clear();
            nextId = 1;
        }
        book("linkmen", "getLinkmen", "insertLinkmen", "editLinkmen", "delLinkmen", "name", "telephone", "email");
        book("in", "getInPassengers", "addInPassengers", "editInPassengers", "delInPassengers", "name", "telephone", "idtype", "idcard");
        book("out", "getOutPassengers", "addOutPassengers", "editOutPassengers", "delOutPassengers", "chname", "enname", "idtype",
                "idcard", "nationality", "sex", "birthday", "telephone", "email");
        book("address", "getAddress", "insertAddress", "editAddress", "delAddress", "name", "telephone", "detail", "postcode",
                "province", "city", "district");
        book("billhead", "getBillhead", "insertBillhead", "editBillhead", "delBillhead", "billhead");
        StandIn.add("/userInfo/getBill.do", r -> mine(r, o -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : list("bill", o)) {
                if (b.optString("issend").equals(r.param("issend"))) {
                    out.put(b);
                }
            }
            return reply("0", "成功", out);
        }));
        StandIn.add("/userRoute/getCertificate.do", r -> mine(r, o -> reply("0", "成功", new JSONArray(list("certificate", o)))));
        StandIn.add("/userRoute/insertCertificate.do", r -> mine(r, o -> {
            if (r.files.isEmpty() || r.param("name").isEmpty() || r.param("idcard").isEmpty()) {
                return reply("1", "失败", null);
            }
            JSONObject c = StandIn.obj("certificateid", nextId++, "idtype", r.param("idtype"), "name", r.param("name"),
                    "idcard", r.param("idcard"), "state", 0);
            list("certificate", o).add(c);
            return reply("0", "成功", c.get("certificateid"));
        }));
        StandIn.add("/userRoute/delCertificate.do", r -> locked(() -> remove("certificate", "certificateid", r.param("id")) != null
                ? reply("0", "成功", null) : reply("1", "失败", null)));
        trips();
        // the aircraft pictures the flight pages show (cabin_pic of /CabinFigure.do)
        JSONArray flights = StandIn.dataArray("flight-flights.json");
        for (int i = 0; i < flights.length(); i++) {
            String type = flights.optJSONObject(i).optString("type");
            int color = 0x1E88E5 + (Math.abs(type.hashCode()) % 0x40) * 0x100;
            StandIn.add("/upload/cabin/" + type + ".png", r -> FlightRoutes.png(color));
        }
        // the airline logos of the trip rows and the flight statistics (pic "airline/<code>.png")
        StandIn.add("/upload/airline/", r -> FlightRoutes.png(0xC62828 + (Math.abs(r.path.hashCode()) % 0x40) * 0x100));
    }

    // ---- lists ----------------------------------------------------------------------------

    /** A list, contact or passenger book: list by token, add by token, edit and delete by id. */
    private static void book(String kind, String get, String add, String edit, String del, String... fields) {
        StandIn.add("/userInfo/" + get + ".do", r -> mine(r, o -> reply("0", "成功", new JSONArray(list(kind, o)))));
        StandIn.add("/userInfo/" + add + ".do", r -> mine(r, o -> {
            JSONObject e = StandIn.obj("id", nextId++, "userid", o);
            copy(r, e, kind, fields);
            list(kind, o).add(e);
            return reply("0", "成功", e.get("id"));
        }));
        StandIn.add("/userInfo/" + edit + ".do", r -> locked(() -> {
            JSONObject e = find(kind, "id", r.param("id"));
            if (e == null) {
                return reply("1", "失败", null);
            }
            copy(r, e, kind, fields);
            return reply("0", "成功", null);
        }));
        StandIn.add("/userInfo/" + del + ".do", r -> locked(() -> remove(kind, "id", r.param("id")) != null
                ? reply("0", "成功", null) : reply("1", "失败", null)));
    }

    private static void copy(StandIn.Request r, JSONObject e, String kind, String... fields) throws JSONException {
        for (String f : fields) {
            if (r.params.containsKey(f)) {
                e.put(f, r.param(f));
            }
        }
        if (kind.equals("in")) {
            age(e);
        }
    }

    /** A domestic passenger's age and age group: from the birth year in an ID card number, else an adult. */
    static void age(JSONObject p) throws JSONException {
        String card = p.optString("idcard");
        if (p.optString("idtype").equals("身份证") && card.length() == 18 && card.substring(6, 10).matches("\\d{4}")) {
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(card.substring(6, 10));
            p.put("age", String.valueOf(age));
            p.put("adult", age >= 12 ? "(成人)" : "(儿童)");
        } else {
            p.put("age", "");
            p.put("adult", "(成人)");
        }
    }

    private interface OwnerAnswer {
        Object get(String owner) throws Exception;
    }

    /** Answers for the token's user; a token that is no login's is refused. */
    private static Object mine(StandIn.Request r, OwnerAnswer a) throws Exception {
        String owner = owner(r.param("token"));
        if (owner == null) {
            return reply("1", "请先登录", new JSONArray());
        }
        synchronized (LOCK) {
            seed(owner);
            return a.get(owner);
        }
    }

    private static Object locked(Answer a) throws Exception {
        synchronized (LOCK) {
            return a.get();
        }
    }

    /** The user id of a login token, from the account paths' logins; null if none. */
    static String owner(String token) {
        JSONObject u = AccountRoutes.user(token);
        return u == null ? null : String.valueOf(u.optInt("id"));
    }

    private static List<JSONObject> list(String kind, String owner) {
        return LISTS.computeIfAbsent(kind, k -> new LinkedHashMap<String, List<JSONObject>>())
                .computeIfAbsent(owner, k -> new ArrayList<JSONObject>());
    }

    /** An entry of any user's list (ids are unique across users); null if none. */
    static JSONObject byId(String kind, String id) {
        synchronized (LOCK) {
            return find(kind, "id", id);
        }
    }

    private static JSONObject find(String kind, String key, String id) {
        Map<String, List<JSONObject>> byOwner = LISTS.get(kind);
        if (byOwner != null) {
            for (List<JSONObject> l : byOwner.values()) {
                for (JSONObject e : l) {
                    if (e.has(key) && String.valueOf(e.opt(key)).equals(id)) {
                        return e;
                    }
                }
            }
        }
        return null;
    }

    private static JSONObject remove(String kind, String key, String id) {
        JSONObject e = find(kind, key, id);
        if (e != null) {
            for (List<JSONObject> l : LISTS.get(kind).values()) {
                l.remove(e);
            }
        }
        return e;
    }

    private static String reply(String result, String msg, Object response) throws JSONException {
        JSONObject o = StandIn.obj("result", result, "msg", msg);
        if (response != null) {
            o.put("response", response);
        }
        return o.toString();
    }

    /** Lays the user's seed tickets and invoices once. */
    private static void seed(String owner) throws JSONException {
        if (!SEEDED.add(owner)) {
            return;
        }
        JSONArray routes = StandIn.dataArray("trips-routes.json");
        for (int i = 0; i < routes.length(); i++) {
            JSONObject s = routes.getJSONObject(i);
            if (String.valueOf(s.get("user")).equals(owner)) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, s.getInt("days"));
                JSONObject t = FlightRoutes.flight(FlightRoutes.template(s.getString("no")),
                        new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime()));
                t.put("type", s.getString("type"));
                list("route", owner).add(t);
            }
        }
        JSONArray bills = StandIn.dataArray("trips-bills.json");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject b = new JSONObject(bills.getJSONObject(i).toString());
            if (String.valueOf(b.remove("user")).equals(owner)) {
                list("bill", owner).add(b);
            }
        }
    }

    // ---- trips ----------------------------------------------------------------------------

    private static void trips() {
        StandIn.add("/userRoute/getTicket.do", r -> mine(r, o -> {
            int done = 0, minutes = 0;
            long km = 0;
            JSONObject at = new JSONObject(StandIn.data("trips-airports.json"));
            for (JSONObject t : trips(o)) {
                if (!t.optString("type").equals("1")) {
                    done++;
                    minutes += minutes(t);
                    km += distance(at.optJSONArray(t.optString("FlightDepcode")), at.optJSONArray(t.optString("FlightArrcode")));
                }
            }
            return reply("0", "成功", StandIn.obj("totalTime", String.format(Locale.ROOT, "%.1f", minutes / 60.0),
                    "totalDistance", String.valueOf(km), "totalNumber", String.valueOf(done),
                    "unFinish", String.valueOf(trips(o).size() - done)));
        }));
        StandIn.add("/userRoute/getFlightPlan.do", r -> mine(r, o -> reply("0", "成功", rows(o, true))));
        StandIn.add("/userRoute/getFinishRoute.do", r -> mine(r, o -> reply("0", "成功", rows(o, false))));
        StandIn.add("/RouteController/deleteRoute.do", r -> locked(() -> {
            for (String owner : owners()) {
                for (JSONObject t : trips(owner)) {
                    if (t.optString("routeid").equals(r.param("routeid"))) {
                        list("route", owner).remove(t);
                        List<JSONObject> added = FlightRoutes.ROUTES.get(owner);
                        if (added != null) {
                            added.remove(t);
                        }
                        return reply("0", "成功", null);
                    }
                }
            }
            return reply("1", "失败", null);
        }));
        StandIn.add("/userRoute/getFlightDetail.do", r -> locked(() -> {
            for (String owner : owners()) {
                for (JSONObject t : trips(owner)) {
                    if (t.optString("routeid").equals(r.param("routeid"))) {
                        // the flight as it stands now
                        JSONObject f = FlightRoutes.flight(FlightRoutes.template(t.getString("FlightNo")), t.getString("FlightDeptimePlanDate").substring(0, 10));
                        f.put("FlightDuration", String.valueOf(minutes(f)));
                        f.put("generic", f.optString("Generic"));
                        f.put("routeid", t.optString("routeid"));
                        f.put("type", t.optString("type"));
                        return reply("0", "成功", f);
                    }
                }
            }
            return reply("1", "无数据", new JSONObject());
        }));
        StandIn.add("/userRoute/getFlightCompany.do", r -> mine(r, o -> reply("0", "成功", ranked(o, "FlightCompany", true))));
        StandIn.add("/userRoute/getDepAirport.do", r -> mine(r, o -> reply("0", "成功", ranked(o, "FlightDepAirport", false))));
        StandIn.add("/userRoute/getRankPercent.do", r -> mine(r, o -> {
            int mine = flown(o), above = 0, below = 0, others = 0;
            Set<String> all = new HashSet<String>(owners());
            JSONArray seeds = StandIn.dataArray("trips-routes.json");
            for (int i = 0; i < seeds.length(); i++) {
                all.add(String.valueOf(seeds.getJSONObject(i).get("user")));
            }
            for (String u : all) {
                if (!u.equals(o)) {
                    seed(u);
                    int n = flown(u);
                    others++;
                    above += n > mine ? 1 : 0;
                    below += n < mine ? 1 : 0;
                }
            }
            int percent = others == 0 ? 100 : Math.round(100f * below / others);
            return reply("0", "成功", StandIn.obj("rankNum", String.valueOf(above + 1), "rise", String.valueOf(percent),
                    "percent", percent + "%"));
        }));
    }

    private static Set<String> owners() {
        Set<String> all = new HashSet<String>(FlightRoutes.ROUTES.keySet());
        Map<String, List<JSONObject>> mine = LISTS.get("route");
        if (mine != null) {
            all.addAll(mine.keySet());
        }
        return all;
    }

    /** The user's trips: the tickets, then the flights added from the flight page; each gets a route id. */
    private static List<JSONObject> trips(String owner) throws JSONException {
        List<JSONObject> all = new ArrayList<JSONObject>(list("route", owner));
        List<JSONObject> added = FlightRoutes.ROUTES.get(owner);
        if (added != null) {
            synchronized (added) {
                all.addAll(added);
            }
        }
        for (JSONObject t : all) {
            if (!t.has("routeid")) {
                t.put("routeid", String.valueOf(nextId++));
            }
        }
        return all;
    }

    private static int flown(String owner) throws JSONException {
        int n = 0;
        for (JSONObject t : trips(owner)) {
            n += t.optString("type").equals("1") ? 0 : 1;
        }
        return n;
    }

    /** The rows of the trips list: the flight plans (type "1") or the trips that have ended. */
    private static JSONArray rows(String owner, boolean plans) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject t : trips(owner)) {
            if (t.optString("type").equals("1") == plans) {
                JSONObject row = new JSONObject();
                for (String k : new String[] {"FlightCompany", "FlightNo", "FlightDepAirport", "FlightArrAirport", "routeid", "type"}) {
                    row.put(k, t.optString(k));
                }
                row.put("pic", "airline/" + t.optString("FlightNo").substring(0, 2) + ".png");
                out.put(row);
            }
        }
        return out;
    }

    /** The user's airlines or departure airports, most used first, with the number of trips. */
    private static JSONArray ranked(String owner, String key, boolean pic) throws JSONException {
        Map<String, Integer> count = new LinkedHashMap<String, Integer>();
        Map<String, String> code = new HashMap<String, String>();
        for (JSONObject t : trips(owner)) {
            count.merge(t.optString(key), 1, Integer::sum);
            code.put(t.optString(key), t.optString("FlightNo").substring(0, 2));
        }
        List<Map.Entry<String, Integer>> order = new ArrayList<Map.Entry<String, Integer>>(count.entrySet());
        order.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Integer> e : order) {
            JSONObject row = StandIn.obj(key, e.getKey(), "ranknum", String.valueOf(e.getValue()));
            if (pic) {
                row.put("pic", "airline/" + code.get(e.getKey()) + ".png");
            }
            out.put(row);
        }
        return out;
    }

    private static int minutes(JSONObject t) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            Date dep = f.parse(t.getString("FlightDeptimePlanDate")), arr = f.parse(t.getString("FlightArrtimePlanDate"));
            return (int) ((arr.getTime() - dep.getTime()) / 60000);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Great-circle kilometres between two [lat, lng] points; 0 if one is unknown. */
    private static long distance(JSONArray a, JSONArray b) {
        if (a == null || b == null) {
            return 0;
        }
        double la1 = Math.toRadians(a.optDouble(0)), la2 = Math.toRadians(b.optDouble(0));
        double dLa = la2 - la1, dLo = Math.toRadians(b.optDouble(1) - a.optDouble(1));
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return Math.round(6371 * 2 * Math.asin(Math.sqrt(h)));
    }
}
