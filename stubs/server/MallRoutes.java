/* Part of the stand-in server (see StandIn): the native app's points mall, booking, order, catering, retail and VIP paths. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class MallRoutes {

    /** The user and token that the order screens send (FlightOrderActivity, OutMoney_Activity). */
    static final String TOKEN = "YOUR_TOKEN";
    private static final String KGY = "/hna-kgy-api";
    private static final String ORDER = KGY + "/hnaorder";
    private static final int PAGE = 10;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Orders by id, in the order they were made; booked tickets are added with status 1 (unpaid). */
    private static final Map<Integer, JSONObject> orders = new java.util.LinkedHashMap<Integer, JSONObject>();
    /** The date last searched for each route (city or airport codes "FROM-TO"), for the sort requests, which send none. */
    private static final Map<String, String> searched = new HashMap<String, String>();
    private static int nextOrder;

    private MallRoutes() {
    }

    static void register() {
        orders.clear();
        searched.clear();
        nextOrder = 1001;
        JSONArray seed = StandIn.dataArray("mall-orders.json");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject o = seed.optJSONObject(i);
            orders.put(o.optInt("orderid"), o);
        }
        StandIn.add(KGY + "/getGoodstype.do", r -> ok(goods()));
        StandIn.add(KGY + "/hnashop/getShop.do", r -> ok(where("mall-shops.json", "merchantid", r.param("merchantid"))));
        StandIn.add(KGY + "/hnaProduct/getProducts.do", r -> ok(where("mall-products.json", "shopid", r.param("shopid"))));
        StandIn.add("/ticket-api/oneWay/flightQuery.do", MallRoutes::search);
        StandIn.add(KGY + "/oneWay/flightQuery.do", MallRoutes::search);
        StandIn.add(KGY + "/flightrank/rankdate.do", MallRoutes::rank);
        StandIn.add("/terminal-api/oneWay/details.do", MallRoutes::details);
        StandIn.add("/booking-api/oneWay/airPriceRq.do", r -> ok(price(r.param("sequencenumber"), r.param("farefamilycode"))));
        StandIn.add("/booking-api/oneWay/airBookingRq.do", MallRoutes::book);
        StandIn.add(ORDER + "/ordertype.do", r -> list(r, false));
        StandIn.add(ORDER + "/orderall.do", r -> list(r, false));
        StandIn.add(ORDER + "/findcancelOrder.do", r -> list(r, true));
        StandIn.add(ORDER + "/cancelorder.do", r -> change(r, 1, 7));
        StandIn.add(ORDER + "/returnNote.do", r -> change(r, 2, 9));
        StandIn.add(ORDER + "/fodetails.do", MallRoutes::orderDetail);
    }

    private static String ok(Object response) {
        return StandIn.obj("result", true, "msg", "成功", "response", response).toString();
    }

    private static String fail(String msg) {
        return StandIn.obj("result", false, "msg", msg, "response", new JSONArray()).toString();
    }

    /** The goods types that are not deleted. */
    private static JSONArray goods() throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = StandIn.dataArray("mall-goods.json");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("isdelete") == 0) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    /** The entries of a data file whose field has the asked value. */
    private static JSONArray where(String file, String field, String value) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = StandIn.dataArray(file);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).get(field).toString().equals(value)) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    // ---------- flights ----------

    private static JSONObject flightData() throws Exception {
        return new JSONObject(StandIn.data("mall-flights.json"));
    }

    /** A city code matches itself and its airport's code. */
    private static boolean place(JSONObject data, String city, String asked) throws Exception {
        return city.equalsIgnoreCase(asked) || data.getJSONObject("cities").getJSONObject(city).getString("airport").equalsIgnoreCase(asked);
    }

    /** "2015-9-05" or "2015-09-05" as yyyyMMdd; null if it is no date. */
    private static String day(String date) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
            in.setLenient(false);
            return new SimpleDateFormat("yyyyMMdd").format(in.parse(date.trim()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One fare of one flight on one day, as the result list, the fare list and the legs read it. The
     * flight line id is the day and the flight's place in the data (yyyyMMdd * 100 + n), the fare id
     * adds the fare's place, and the sequence number is the line id.
     */
    private static JSONObject fare(JSONObject data, String day, int n, int f) throws Exception {
        JSONObject fl = data.getJSONArray("flights").getJSONObject(n);
        JSONObject fare = data.getJSONArray("fares").getJSONObject(f);
        String date = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6);
        String dep = fl.getString("dep"), arr = fl.getString("arr");
        int minutes = minutes(arr) - minutes(dep);
        long line = Long.parseLong(day) * 100 + n;
        JSONObject from = data.getJSONObject("cities").getJSONObject(fl.getString("from"));
        JSONObject to = data.getJSONObject("cities").getJSONObject(fl.getString("to"));
        return StandIn.obj("flineid", line, "fbid", line * 10 + f, "sequencenumber", String.valueOf(line), "rph", 1,
                "airline", fl.getString("no").substring(0, 2), "airnumber", fl.getString("no").substring(2),
                "airlineCH", data.getJSONObject("airlines").getString(fl.getString("no").substring(0, 2)),
                "aircraftmodel", fl.getString("model"), "direction", "OneWay",
                "departureairport", from.getString("airport"), "arrivalairport", to.getString("airport"),
                "departureLocationCH", from.getString("name"), "arrivalLocationCH", to.getString("name"),
                "departuredate", date, "departuredatetime", date + " " + dep + ":00", "arrivaldatetime", date + " " + arr + ":00",
                "duration", minutes / 60 + ":" + minutes % 60,
                "farefamilyname", fare.getString("name"), "farefamilycode", fare.getString("code"),
                "discount", String.valueOf(fare.getDouble("discount")),
                "discountprice", (double) amount(fl, fare), "ticket", fl.getString("seats"), "cn", "50", "yq", "20");
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    /** A fare's price: the full economy fare times its discount, in tens of yuan. */
    private static int amount(JSONObject flight, JSONObject fare) throws Exception {
        return (int) Math.round(flight.getInt("full") * fare.getDouble("discount") / 10) * 10;
    }

    /**
     * The flights of the route on the day, one row each at its lowest fare of the asked cabins
     * ("Y", "F" or "Y,F"; none means all).
     */
    private static JSONArray flights(String from, String to, String day, String cabins) throws Exception {
        JSONObject data = flightData();
        JSONArray all = data.getJSONArray("flights");
        JSONArray fares = data.getJSONArray("fares");
        JSONArray out = new JSONArray();
        for (int n = 0; n < all.length(); n++) {
            JSONObject fl = all.getJSONObject(n);
            if (!place(data, fl.getString("from"), from) || !place(data, fl.getString("to"), to)) {
                continue;
            }
            int best = -1;
            for (int f = 0; f < fares.length(); f++) {
                boolean asked = cabins.isEmpty() || ("," + cabins + ",").contains("," + fares.getJSONObject(f).getString("cabin") + ",");
                if (asked && (best < 0 || fares.getJSONObject(f).getDouble("discount") < fares.getJSONObject(best).getDouble("discount"))) {
                    best = f;
                }
            }
            if (best >= 0) {
                out.put(fare(data, day, n, best));
            }
        }
        return out;
    }

    /** One-way search (also the return trip of the result list): the route and date asked. */
    private static String search(StandIn.Request r) throws Exception {
        String day = day(r.param("departureDateTime"));
        String from = r.param("originLocation"), to = r.param("destinationLocation");
        if (day == null || from.isEmpty() || to.isEmpty()) {
            return fail("请填写出发地、目的地和日期");
        }
        for (String a : codes(from)) {
            for (String b : codes(to)) {
                searched.put(a + "-" + b, day);
            }
        }
        return ok(flights(from, to, day, r.param("bookDesigCode")));
    }

    /** A place's codes: a city code and its airport's code, or the code alone. */
    private static List<String> codes(String code) throws Exception {
        List<String> out = new ArrayList<String>();
        out.add(code.toUpperCase());
        JSONObject city = flightData().getJSONObject("cities").optJSONObject(code.toUpperCase());
        if (city != null) {
            out.add(city.getString("airport"));
        }
        return out;
    }

    /**
     * The result list sorted: no state is by price, state 0 by departure time, state 1 by departure
     * time from the latest. The date is the one last searched for the route, else today.
     */
    private static String rank(StandIn.Request r) throws Exception {
        final String from = r.param("departureairport"), to = r.param("arrivalairport");
        String day = searched.get(from.toUpperCase() + "-" + to.toUpperCase());
        if (day == null) {
            day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        }
        JSONArray found = flights(from, to, day, "");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < found.length(); i++) {
            rows.add(found.getJSONObject(i));
        }
        final String state = r.param("state");
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                if (state.isEmpty()) {
                    return Double.compare(a.optDouble("discountprice"), b.optDouble("discountprice"));
                }
                int c = a.optString("departuredatetime").compareTo(b.optString("departuredatetime"));
                return "1".equals(state) ? -c : c;
            }
        });
        return ok(new JSONArray(rows));
    }

    /** The legs (one: the flights are direct) and every fare of the flight line. */
    private static String details(StandIn.Request r) throws Exception {
        long line = Long.parseLong(r.param("flineid"));
        JSONObject data = flightData();
        int n = (int) (line % 100);
        String day = String.valueOf(line / 100);
        if (n >= data.getJSONArray("flights").length() || day(day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6)) == null) {
            return fail("航班不存在");
        }
        JSONArray brands = new JSONArray();
        for (int f = 0; f < data.getJSONArray("fares").length(); f++) {
            brands.put(fare(data, day, n, f));
        }
        return ok(StandIn.obj("leg", new JSONArray().put(fare(data, day, n, 0)), "brand", brands));
    }

    /**
     * The price of one ticket of the fare: the adult pays the fare, 50 airport fee and 20 fuel; a
     * child pays half the full economy fare, no airport fee and 10 fuel. Null if the flight line or
     * the fare is unknown.
     */
    private static JSONObject price(String sequence, String code) throws Exception {
        JSONObject data = flightData();
        long line;
        try {
            line = Long.parseLong(sequence);
        } catch (NumberFormatException e) {
            return null;
        }
        int n = (int) (line % 100);
        JSONArray fares = data.getJSONArray("fares");
        for (int f = 0; f < fares.length() && n < data.getJSONArray("flights").length(); f++) {
            if (fares.getJSONObject(f).getString("code").equals(code)) {
                JSONObject row = fare(data, String.valueOf(line / 100), n, f);
                JSONObject fl = data.getJSONArray("flights").getJSONObject(n);
                int child = (int) Math.round(fl.getInt("full") * 0.5 / 10) * 10;
                return StandIn.obj("departureDateTime", row.get("departuredatetime"), "arrivalDateTime", row.get("arrivaldatetime"),
                        "departureLocation", row.get("departureairport"), "arrivalLocation", row.get("arrivalairport"),
                        "departureLocationCH", row.get("departureLocationCH"), "arrivalLocationCH", row.get("arrivalLocationCH"),
                        "airLine", row.get("airline"), "airLineCH", row.get("airlineCH"), "flightNumber", row.get("airnumber"),
                        "airEquipType", row.get("aircraftmodel"), "ontimePerformance", fl.getString("ontime"), "duration", row.get("duration"),
                        "adtAmount", String.valueOf(amount(fl, fares.getJSONObject(f))), "adtDiscount", discount(fares.getJSONObject(f).getDouble("discount")),
                        "adtCN", "50", "adtYQ", "20", "chdAmount", String.valueOf(child), "chdDiscount", "5", "chdCN", "0", "chdYQ", "10");
            }
        }
        return null;
    }

    /** 0.85 as "8.5", 1.0 as "10". */
    private static String discount(double d) {
        double t = Math.round(d * 100) / 10.0;
        return t == Math.floor(t) ? String.valueOf((int) t) : String.valueOf(t);
    }

    /**
     * Books the fare for the passengers (ids, comma separated) and the contact: a new unpaid ticket
     * order whose total is the adults' and children's prices, with the passengers and the contact's
     * phone from the users' lists (TripRoutes).
     */
    private static String book(StandIn.Request r) throws Exception {
        JSONObject p = price(r.param("sequencenumber"), r.param("farefamilycode"));
        int adults = count(r.param("adtQuantity")), children = count(r.param("chdQuantity"));
        String[] ids = r.param("passengers").isEmpty() ? new String[0] : r.param("passengers").split(",");
        if (p == null) {
            return fail("航班或舱位不存在");
        }
        if (ids.length == 0 || ids.length != adults + children) {
            return fail("乘机人信息有误");
        }
        if (r.param("linkman").isEmpty()) {
            return fail("请填写联系人");
        }
        int adult = Integer.parseInt(p.getString("adtAmount")), adultTax = 50 + 20;
        int child = Integer.parseInt(p.getString("chdAmount")), childTax = 10;
        int total = adults * (adult + adultTax) + children * (child + childTax);
        JSONArray people = new JSONArray();
        for (String passenger : ids) {
            JSONObject in = TripRoutes.byId("in", passenger);
            if (in != null) {
                people.put(StandIn.obj("pName", in.optString("name"), "cardno", in.optString("idcard")));
            }
        }
        JSONObject contact = TripRoutes.byId("linkmen", r.param("linkman"));
        int id = nextOrder++;
        String dep = p.getString("departureDateTime");
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dep));
        String[] d = p.getString("duration").split(":");
        JSONObject order = StandIn.obj("orderid", id, "orderno", "HN" + dep.substring(0, 10).replace("-", "") + id, "ordertype", "02", "status", 1,
                "createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "flightno", p.getString("airLine") + p.getString("flightNumber"), "company", p.getString("airLineCH"),
                "filghttype", p.getString("airEquipType"), "filghtmeal", 0,
                "FlightDuration", String.valueOf(Integer.parseInt(d[0]) * 60 + Integer.parseInt(d[1])),
                "flightDepAirport", p.getString("departureLocationCH"), "flightArrAirport", p.getString("arrivalLocationCH"),
                "Depweek", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1], "flightDeptimePlanDate", dep, "flightArrtimePlanDate", p.getString("arrivalDateTime"),
                "totalnums", String.valueOf(ids.length), "totalprice", String.valueOf(total),
                "Airticket", StandIn.obj("ATicketprice", adult, "ABuilding", adultTax, "CTicketprice", children > 0 ? child : 0,
                        "CBuilding", children > 0 ? childTax : 0, "linkmanid", r.param("linkman"),
                        "linkphone", contact == null ? "" : contact.optString("telephone")),
                "passengerIds", r.param("passengers"), "passengersList", people);
        orders.put(id, order);
        JSONObject info = new JSONObject(p.toString());
        info.put("departureDate", dep.substring(0, 10));
        info.put("adtQuantity", String.valueOf(adults));
        info.put("chdQuantity", String.valueOf(children));
        info.put("bookingReferenceID", order.getString("orderno"));
        info.put("spnr_ProductID", String.valueOf(id));
        info.put("passengerIds", r.param("passengers"));
        info.put("linkmenId", r.param("linkman"));
        return ok(info);
    }

    private static int count(String n) {
        try {
            return Integer.parseInt(n);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------- orders ----------

    /** The order as the lists read it: without its price, address and passengers. */
    private static JSONObject row(JSONObject order) throws Exception {
        JSONObject o = new JSONObject(order.toString());
        o.remove("Airticket");
        o.remove("orderAddr");
        o.remove("passengersList");
        o.remove("passengerIds");
        return o;
    }

    /**
     * A page (10 a page) of the orders, newest first: of the asked type and state if given; the
     * cancelled list has only cancelled orders.
     */
    private static String list(StandIn.Request r, boolean cancelled) throws Exception {
        if (!TOKEN.equals(r.param("token"))) {
            return fail("登录已失效");
        }
        List<JSONObject> all = new ArrayList<JSONObject>(orders.values());
        Collections.reverse(all);
        JSONArray out = new JSONArray();
        int page = Math.max(1, count(r.param("page"))), skip = (page - 1) * PAGE;
        for (JSONObject o : all) {
            boolean type = r.param("ordertype").isEmpty() || r.param("ordertype").equals(o.getString("ordertype"));
            boolean state = cancelled ? o.getInt("status") == 7 : r.param("status").isEmpty() || r.param("status").equals(o.get("status").toString());
            if (type && state && skip-- <= 0 && out.length() < PAGE) {
                out.put(row(o));
            }
        }
        return ok(out);
    }

    /** Moves an order of one state to another (cancel: unpaid to cancelled; refund: paid to refunded). */
    private static String change(StandIn.Request r, int from, int to) throws Exception {
        JSONObject o = orders.get(count(r.param("orderid")));
        if (o == null || o.getInt("status") != from) {
            return fail("失败");
        }
        o.put("status", to);
        return StandIn.obj("result", true, "msg", "成功").toString();
    }

    /** One order with its price, delivery address, passengers and the refund rule. */
    private static String orderDetail(StandIn.Request r) throws Exception {
        JSONObject o = orders.get(count(r.param("orderid")));
        if (!TOKEN.equals(r.param("token"))) {
            return fail("登录已失效");
        }
        if (o == null) {
            return fail("订单不存在");
        }
        JSONObject out = StandIn.obj("hnaorder", row(o), "hnaRefundRule", flightData().getJSONObject("refundrule"));
        for (Iterator<String> k = o.keys(); k.hasNext(); ) {
            String key = k.next();
            if (key.equals("Airticket") || key.equals("orderAddr") || key.equals("passengersList")) {
                out.put(key, o.get(key));
            }
        }
        return ok(out);
    }
}
