// Stands in for the shop's HTTP API that the app reaches at ApiEndpoints host + "/api/v1/" + path.
// Written for this project from the app's requests: state in memory, seeded from seed.json.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every /api/v1 answer is {"code":1,"message":"ok","data":…}; any other code is an error whose
 * message the app shows (401 when a request needs a user and its Auth-Token names none). The HTTP
 * method is not looked at: parameters come from the query string and a form or multipart body alike.
 */
public class ShopServer {
	private static final int PAGE_SIZE = 10;
	private static final String[] USER_FIELDS = {"nickname", "phone", "bank_account_name", "bank_name",
			"bank_branch_name", "bank_account_no", "bank_city"};
	private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	private final HttpServer http;
	private final Map<String, Object> db;
	private final Map<String, Long> tokens = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private long nextId = 2000;
	// The request being answered.
	private Map<String, List<String>> params;
	private Map<String, byte[]> files;
	private String token;

	private ShopServer(int port) throws IOException {
		db = map(GSON.fromJson(new InputStreamReader(ShopServer.class.getResourceAsStream("seed.json"), UTF_8), Map.class));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server with fresh seed state on the port (0: any free port). */
	public static ShopServer start(int port) {
		try {
			return new ShopServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Shop server at http://127.0.0.1:" + server.port() + "/api/v1/");
	}

	/** What the shop's settings would do: the seckill of that product opens in that many seconds. */
	public synchronized void scheduleSeckill(long productId, int seconds) {
		map(row("products", "id", productId).get("seckill")).put("opens_at", System.currentTimeMillis() + seconds * 1000L);
	}

	/** What the shop's settings would do: orders need (or not) the required field config names. */
	public synchronized void requireField(boolean required) {
		map(db.get("config")).put("field_require_enable", required);
	}

	/** What a WeChat payment would do: the unpaid order of that number becomes paid. */
	public synchronized void markPaid(long paymentOrderId) {
		var o = row("orders", "payment_order_id", paymentOrderId);
		if (o != null && "unpaid".equals(o.get("state"))) setState(o, "paid");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out = uploads.get(path);
		if (out == null && path.startsWith("/qrcode/")) out = qrcode(path.substring(8).replace(".png", ""));
		if (out == null) {
			Map<String, Object> answer;
			try {
				params = new HashMap<>();
				files = new HashMap<>();
				token = ex.getRequestHeaders().getFirst("Auth-Token");
				parse(ex.getRequestURI().getRawQuery());
				readBody(ex);
				if (!path.startsWith("/api/v1/")) throw new Err(404, "Not found: " + path);
				answer = m("code", 1, "message", "ok", "data", route(path.substring(8)));
			} catch (Err e) {
				answer = m("code", e.code, "message", e.getMessage());
			} catch (RuntimeException e) {
				answer = m("code", 500, "message", "请求有误: " + e);
			}
			out = GSON.toJson(answer).getBytes(UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	// The picture user/qrcode names (/qrcode/<luck number>.png): a 21x21 pattern from the bits of the
	// number's hash, standing in for its QR code; null (not found) for a number no user has.
	private byte[] qrcode(String luck) throws IOException {
		if (row("users", "luck_number", luck) == null) return null;
		var img = new java.awt.image.BufferedImage(21, 21, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
		for (int i = 0; i < 21 * 21; i++) img.setRGB(i % 21, i / 21, (luck.hashCode() >>> (i % 31) & 1) == 1 ? 0 : 0xFFFFFF);
		var png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", png);
		return png.toByteArray();
	}

	private Object route(String path) {
		if (path.startsWith("page/")) return pageOf(path.substring(5));
		String[] seg = path.split("/");
		String id = path.startsWith("products/") ? (seg.length > 2 ? seg[2] : null) : seg.length > 1 ? seg[1] : null;
		String key = path.replaceAll("/\\d+", "/*");
		List<Object> out = new ArrayList<>();
		switch (key) {
			case "stores/info":
				return pageOf("home");
			case "apps":
				return db.get("apps");
			case "login":
				return login();
			case "products/categories":
				return m("categories", db.get("categories"));
			case "products/search":
			case "products/category/*":
				Set<String> cats = new HashSet<>();
				categories(maps(db.get("categories")), id, false, cats);
				for (var product : rows("products"))
					if (id == null ? s(product.get("title")).contains(s(p("search_key"))) : cats.contains(s(product.get("category"))))
						out.add(magic(product));
				return m("products", slice(out));
			case "product/*":
				var product = pick(need(row("products", "id", id), "商品"), "id", "title", "price", "image", "description",
						"provider_id", "specs", "seckill");
				product.put("seckill", seckill(product));
				return product;
		}
		var u = me();
		Map<String, Object> o, l, product;
		switch (key) {
			case "apps/auth":
				tokens.remove(token);
				return "已退出";
			case "user/info":
				return userinfo(u);
			case "user/update":
				for (String k : USER_FIELDS) if (p(k) != null) u.put(k, p(k));
				if (p("parent_lucky_number") != null) {
					var parent = row("users", "luck_number", p("parent_lucky_number"));
					if (parent == null || parent == u) throw new Err(404, "推荐人幸运号不存在");
					if (n(u.get("parent")) != 0) throw new Err(409, "推荐人已设置");
					u.put("parent", parent.get("id"));
				}
				return userinfo(u);
			case "user/qrcode":
				return "/qrcode/" + u.get("luck_number") + ".png";
			case "home":
				YearMonth now = YearMonth.now();
				return m("user", userinfo(u), "bee_wallet_amount", money(d(u.get("bee_wallet"))),
						"gold", u.get("gold") == Boolean.TRUE ? tag(u, "gold", now.getYear(), now.getMonthValue()) : null,
						"channel", u.get("channel") == Boolean.TRUE ? tag(u, "channel", now.getYear(), now.getMonthValue()) : null);
			case "home/fees":
				return tag(u, s(p("type")), (int) n(p("year")), (int) n(p("month")));
			case "carts":
				for (var c : mine("carts"))
					if (c.get("buy_now") != Boolean.TRUE && n(c.get("gift_flag")) == flag(p("gift_flag")))
						out.add(pick(c, "id", "title", "price", "quantity"));
				return out;
			case "carts/add":
				addLine(u, !s(p("buy_now_flag")).isEmpty());
				return m("state", "ok");
			case "carts/buy_now":
				return orderNew(u, List.of(addLine(u, true)));
			case "cart/*/remove":
				rows("carts").remove(need(myRow("carts", "id", id), "购物车商品"));
				return "ok";
			case "cart/*/update":
				if (n(p("quantity")) < 1) throw new Err(400, "数量至少为1");
				need(myRow("carts", "id", id), "购物车商品").put("quantity", n(p("quantity")));
				return "ok";
			case "orders/new":
				return orderNew(u, cartLines());
			case "orders/create":
				return createOrder(u);
			case "orders":
				String state = s(p("status"));
				var all = mine("orders");
				Collections.reverse(all);
				for (var order : all) {
					if (!Set.of("", "all", "null", s(order.get("state"))).contains(state)) continue;
					l = maps(order.get("lines")).isEmpty() ? m() : maps(order.get("lines")).get(0);
					out.add(m("payment_order_id", order.get("payment_order_id"), "state", order.get("state"),
							"amount", money(d(order.get("amount"))), "title", l.get("title"), "image", l.get("image"),
							"pay_info", payInfo(order.get("payment_order_id"))));
				}
				return m("orders", slice(out));
			case "order/*":
				o = order(id);
				return m("order_info", m("payment_order_id", id, "state", o.get("state"), "amount", money(d(o.get("amount"))),
						"address", o.get("address")), "pay_info", payInfo(id), "item_info", o.get("lines"));
			case "order/*/remove":
				o = order(id);
				if (Set.of("paid", "shipped", "required_refund").contains(o.get("state"))) throw new Err(409, "进行中的订单不能删除");
				rows("orders").remove(o);
				return "ok";
			case "order/*/cancel":
				o = order(id);
				if (!"unpaid".equals(o.get("state"))) throw new Err(409, "只有未支付的订单可以取消");
				setState(o, "canceled");
				u.put("wallet", r2(d(u.get("wallet")) + d(o.get("wallet_paid"))));
				u.put("bee_wallet", r2(d(u.get("bee_wallet")) + d(o.get("bee_paid"))));
				return "ok";
			case "order/*/refund":
				o = order(id);
				if (!"paid".equals(o.get("state"))) throw new Err(409, "只有已支付的订单可以退款");
				setState(o, "required_refund");
				return "ok";
			case "pay/*/check":
				return m("state", order(id).get("state"));
			case "line/*/return/info":
				line(id);
				return db.get("returns");
			case "line/*/return":
				l = line(id);
				if (!Set.of("paid", "shipped", "trading_success", "waiting_return").contains(l.get("state")))
					throw new Err(409, "该商品不能退货");
				var info = map(db.get("returns"));
				l.putAll(m("state", "waiting_return", "returned_cause", p("cause"), "returned_company", p("company"),
						"returned_cause_text", label(info.get("cause"), p("cause"), 1, 0), "returned_code", p("trade_no"),
						"express_company", label(info.get("express"), p("company"), 0, 1), "returned_remarks", p("remarks")));
				if (files.containsKey("photo")) {
					l.put("returned_photo", "/uploads/line-" + id + ".jpg");
					uploads.put("/uploads/line-" + id + ".jpg", files.get("photo"));
				}
				return "ok";
			case "line/*/return/cancel":
				l = line(id);
				if (!"waiting_return".equals(l.get("state"))) throw new Err(409, "没有可取消的退货");
				l.keySet().removeIf(k -> k.startsWith("returned_") || k.equals("express_company"));
				for (var order : mine("orders")) if (maps(order.get("lines")).contains(l)) l.put("state", order.get("state"));
				return db.get("returns");
			case "address":
				if (p("user") != null) {
					var a = m("id", ++nextId, "user_id", u.get("id"));
					rows("addresses").add(a);
					saveAddress(u, a);
					return String.valueOf(a.get("id"));
				}
				Object def = null;
				for (var a : mine("addresses")) {
					var item = pick(a, "id", "user", "phone", "address", "province", "city", "district");
					item.put("default_flag", s(a.get("id")).equals(s(u.get("default_address"))));
					out.add(item);
					if (item.get("default_flag") == Boolean.TRUE) def = item;
				}
				return m("addresses", out, "defaultAddress", def);
			case "address/*/update":
				saveAddress(u, need(myRow("addresses", "id", id), "地址"));
				return "ok";
			case "address/*/remove":
				rows("addresses").remove(need(myRow("addresses", "id", id), "地址"));
				return "ok";
			case "wallets":
				double paying = 0;
				for (var order : mine("orders")) paying += "canceled".equals(order.get("state")) ? 0 : d(order.get("wallet_paid"));
				return m("wallet_wallet_amount", d(u.get("wallet")), "paying_amount", r2(paying), "getting", d(u.get("withdrawn")));
			case "wallets/withdraw":
				double amount = d(p("amount"));
				if (amount <= 0) throw new Err(400, "请输入正确的金额");
				if (amount > d(u.get("wallet"))) throw new Err(409, "余额不足");
				u.put("wallet", r2(d(u.get("wallet")) - amount));
				u.put("withdrawn", r2(d(u.get("withdrawn")) + amount));
				return money(d(u.get("wallet")));
			case "user/favorites":
				for (Object pid : list(u.get("favorites"))) {
					product = row("products", "id", pid);
					if (s(product.get("title")).contains(s(p("search_key")))) out.add(magic(product));
				}
				return out;
			case "user/favorite":
				Object pid = need(row("products", "id", p("product_id")), "商品").get("id");
				if (!list(u.get("favorites")).contains(pid)) list(u.get("favorites")).add(pid);
				return "ok";
			case "user/unfavorite":
				list(u.get("favorites")).remove(Long.valueOf(n(p("product_id"))));
				return "ok";
			case "user/coupons":
				for (var c : mine("coupons"))
					if (couponStatus(c).equals(s(p("status")))) out.add(pick(c, "title", "value", "min_amount", "expired_at"));
				return m("coupons", out);
			case "coupon/*/shared":
				var t = row("coupons", "id", id);
				if (t == null || n(t.get("user_id")) != 0) throw new Err(404, "红包不存在");
				if (myRow("coupons", "from", id) != null) throw new Err(409, "红包已领取");
				var c = new LinkedHashMap<>(t);
				c.putAll(m("id", ++nextId, "user_id", u.get("id"), "from", t.get("id")));
				rows("coupons").add(c);
				return "ok";
			case "user/moods":
				for (var f : rows("moods"))
					if (s(f.get("owner")).equals(s(u.get("id"))) && f.get("subscribe").equals("1".equals(p("subscribe"))))
						out.add(pick(f, "nickname"));
				return m("items", slice(out), "total_pages", (out.size() + PAGE_SIZE - 1) / PAGE_SIZE);
			case "seckill/check":
				return m("status", seckillStatus(u, need(row("products", "id", p("product_id")), "商品")));
			case "seckill/add":
				product = need(row("products", "id", p("product_id")), "商品");
				int status = seckillStatus(u, product);
				if (status != 1) throw new Err(409, status == 0 ? "秒杀未开始" : "已抢光");
				product.put("seckill_stock", n(product.get("seckill_stock")) - 1);
				list(u.get("seckills")).add(product.get("id"));
				return seckill(product);
			case "bees/plan":
			case "bees/read":
				String bee = s(p("resource_type")) + ":" + s(p("resource_id"));
				Object reward = map(db.get("bees")).get(bee);
				boolean open = reward != null && !list(u.get("read")).contains(bee);
				if (key.equals("bees/plan")) return m("status", open ? 1 : 0);
				if (!open) throw new Err(409, "没有可领取的奖励");
				list(u.get("read")).add(bee);
				u.put("bee_wallet", r2(d(u.get("bee_wallet")) + d(reward)));
				return m("status", 0);
			default:
				throw new Err(404, "未知接口: " + path);
		}
	}

	private Object login() {
		if (s(p("openid")).isEmpty()) throw new Err(400, "缺少 openid");
		var u = row("users", "openid", p("openid"));
		if (u == null) {
			long id = ++nextId;
			u = m("id", id, "openid", p("openid"), "luck_number", String.valueOf(8000 + id), "parent", 0L, "wallet", 0.0,
					"withdrawn", 0.0, "bee_wallet", 0.0, "default_address", 0L, "favorites", new ArrayList<>(),
					"read", new ArrayList<>(), "seckills", new ArrayList<>());
			rows("users").add(u);
		}
		if (!s(p("nickname")).isEmpty()) u.put("nickname", p("nickname"));
		if (!s(p("headimgurl")).isEmpty()) u.put("avatar_url", p("headimgurl"));
		String t = UUID.randomUUID().toString();
		tokens.put(t, n(u.get("id")));
		return t;
	}

	private Map<String, Object> userinfo(Map<String, Object> u) {
		var out = m("avatar_url", s(u.get("avatar_url")), "luck_number", u.get("luck_number"),
				"luck_number_alias", "幸运号", "can_edit_parent", n(u.get("parent")) == 0);
		for (String k : USER_FIELDS) out.put(k, s(u.get(k)));
		var parent = row("users", "id", u.get("parent"));
		out.put("parent", parent == null ? null : m("name", parent.get("nickname")));
		return out;
	}

	// A gold or channel card: the user's fees of that type in that month.
	private Map<String, Object> tag(Map<String, Object> u, String type, int year, int month) {
		List<Object> orders = new ArrayList<>();
		double fee = 0, sales = 0, confirmed = 0;
		for (var f : rows("fees")) {
			YearMonth ym = YearMonth.now().minusMonths(n(f.get("ago")));
			if (!s(f.get("user_id")).equals(s(u.get("id"))) || !type.equals(f.get("type"))
					|| ym.getYear() != year || ym.getMonthValue() != month) continue;
			var o = map(f.get("order"));
			orders.add(o);
			fee += d(o.get("fee"));
			sales += d(o.get("order_amount"));
			confirmed += "confirmed".equals(o.get("order_state")) ? d(o.get("fee")) : 0;
		}
		long fans = rows("moods").stream().filter(f -> s(f.get("owner")).equals(s(u.get("id")))).count();
		return m("alias", type.equals("gold") ? "金牌用户" : "超级渠道", "month", month, "year", year,
				"fee", f3(fee), "popularity", fans, "sales_amount", f3(sales), "fee_alias", "佣金",
				"fee_confirm", f3(confirmed), "fee_unconfirm", f3(fee - confirmed), "orders_count", orders.size(),
				"orders", slice(orders));
	}

	private Map<String, Object> addLine(Map<String, Object> u, boolean buyNow) {
		var product = need(row("products", "id", p("product_id")), "商品");
		Map<String, Object> spec = null;
		for (var sp : maps(product.get("specs"))) if (spec == null || s(sp.get("stock_id")).equals(p("stock_id"))) spec = sp;
		long quantity = n(p("quantity")), gift = flag(p("gift_flag"));
		if (quantity < 1 || quantity > n(spec.get("stock"))) throw new Err(409, "库存不足");
		for (var c : buyNow ? List.<Map<String, Object>>of() : mine("carts")) {
			if (c.get("stock_id").equals(spec.get("stock_id")) && n(c.get("gift_flag")) == gift && c.get("buy_now") != Boolean.TRUE) {
				c.put("quantity", n(c.get("quantity")) + quantity);
				return c;
			}
		}
		var c = m("id", ++nextId, "user_id", u.get("id"), "stock_id", spec.get("stock_id"), "title", product.get("title"),
				"image", product.get("image"), "price", spec.get("price"), "quantity", quantity, "gift_flag", gift,
				"buy_now", buyNow, "provider_id", product.get("provider_id"));
		rows("carts").add(c);
		return c;
	}

	private List<Map<String, Object>> cartLines() {
		List<Map<String, Object>> lines = new ArrayList<>();
		for (String id : params.getOrDefault("cart_ids[]", List.of())) lines.add(need(myRow("carts", "id", id), "购物车商品"));
		if (lines.isEmpty()) throw new Err(400, "请选择商品");
		return lines;
	}

	// What ordering these cart lines would cost, grouped by provider, with the coupons that fit.
	private Map<String, Object> orderNew(Map<String, Object> u, List<Map<String, Object>> lines) {
		double amount = 0;
		Map<Object, Map<String, Object>> providers = new LinkedHashMap<>();
		for (var c : lines) {
			amount += d(c.get("price")) * n(c.get("quantity"));
			var pv = row("providers", "id", c.get("provider_id"));
			double fee = d(pv.get("fee"));
			list(providers.computeIfAbsent(pv.get("id"), k -> m("fee", money(fee),
					"display_fee", fee > 0 ? "运费 ¥" + money(fee) : "免运费", "cart_items", new ArrayList<>()))
					.get("cart_items")).add(pick(c, "id", "title", "price", "quantity"));
		}
		List<Object> coupons = new ArrayList<>();
		for (var c : mine("coupons")) if (usable(c, amount)) coupons.add(pick(c, "id", "title", "value"));
		var cfg = map(db.get("config"));
		double wallet = d(u.get("wallet")), bee = d(u.get("bee_wallet"));
		return m("amount", r2(amount), "field_require_name", cfg.get("field_require_name"),
				"field_require_enable", cfg.get("field_require_enable"), "wallet_wallet_amount", money(wallet),
				"wallet_pay_enable", wallet > 0, "bee_wallet_amount", money(bee), "bee_pay_enable", bee > 0,
				"providers", new ArrayList<>(providers.values()), "coupons", m("coupons", coupons));
	}

	// The cart lines become an order: coupons, then wallet and bee wallet pay what they can of it.
	private Map<String, Object> createOrder(Map<String, Object> u) {
		var lines = cartLines();
		var a = need(myRow("addresses", "id", p("address_id")), "收货地址");
		double goods = 0, due = 0;
		Set<Object> providers = new HashSet<>();
		List<Object> items = new ArrayList<>();
		for (var c : lines) {
			goods += d(c.get("price")) * n(c.get("quantity"));
			providers.add(c.get("provider_id"));
			items.add(m("line_id", ++nextId, "title", c.get("title"), "image", c.get("image"), "price", c.get("price"),
					"quantity", c.get("quantity")));
		}
		for (Object pv : providers) due += d(row("providers", "id", pv).get("fee"));
		double amount = due += goods;
		for (String cid : "1".equals(p("enable_coupon")) ? params.getOrDefault("coupon_ids[]", List.of()) : List.<String>of()) {
			var c = myRow("coupons", "id", cid);
			if (c == null || !usable(c, goods)) continue;
			due -= d(c.get("value"));
			c.put("used", true);
		}
		Map<String, Double> paid = new HashMap<>();
		for (String k : params.getOrDefault("addition_pay_types[]", List.of())) {
			double take = Math.max(0, Math.min(due, d(u.get(k))));
			paid.put(k, take);
			u.put(k, r2(d(u.get(k)) - take));
			due -= take;
		}
		String id = String.valueOf(++nextId);
		var o = m("payment_order_id", id, "user_id", u.get("id"), "amount", r2(amount),
				"wallet_paid", paid.getOrDefault("wallet", 0.0), "bee_paid", paid.getOrDefault("bee_wallet", 0.0),
				"address", a.get("user") + " " + a.get("phone") + " " + a.get("province") + a.get("city")
						+ a.get("district") + a.get("address"),
				"lines", items);
		setState(o, due > 0.005 ? "unpaid" : "paid");
		rows("orders").add(o);
		rows("carts").removeAll(lines);
		return m("payment_order_id", id, "pay_info", payInfo(id));
	}

	private Map<String, Object> payInfo(Object orderId) {
		var cfg = map(db.get("config"));
		return m("prepay_id", "wx" + orderId, "mch_id", cfg.get("mch_id"), "api_key", cfg.get("api_key"));
	}

	private static void setState(Map<String, Object> order, String state) {
		order.put("state", state);
		for (var l : maps(order.get("lines"))) l.put("state", state);
	}

	private Map<String, Object> order(String id) {
		return need(myRow("orders", "payment_order_id", id), "订单");
	}

	private Map<String, Object> line(String id) {
		for (var o : mine("orders")) for (var l : maps(o.get("lines"))) if (s(l.get("line_id")).equals(id)) return l;
		throw new Err(404, "订单商品不存在");
	}

	private void saveAddress(Map<String, Object> u, Map<String, Object> a) {
		for (String k : new String[]{"user", "phone", "address", "province", "city", "district"}) a.put(k, p(k));
		if ("true".equals(p("default_flag")) || row("addresses", "id", u.get("default_address")) == null)
			u.put("default_address", a.get("id"));
	}

	private static String couponStatus(Map<String, Object> c) {
		return c.get("used") == Boolean.TRUE ? "used"
				: s(c.get("expired_at")).compareTo(LocalDate.now().toString()) < 0 ? "expired" : "unused";
	}

	private static boolean usable(Map<String, Object> c, double goods) {
		return couponStatus(c).equals("unused") && d(c.get("min_amount")) <= goods;
	}

	// 1: the user may buy now; 0: not started; -1: sold out or already bought by this user.
	private static int seckillStatus(Map<String, Object> u, Map<String, Object> product) {
		if (product.get("seckill") == null) throw new Err(404, "不是秒杀商品");
		if (n(product.get("seckill_stock")) <= 0 || list(u.get("seckills")).contains(product.get("id"))) return -1;
		return n(seckill(product).get("status")) == 1 ? 1 : 0;
	}

	// The seckill as the app sees it: not started (status 0) until its opening time, with the seconds left.
	private static Map<String, Object> seckill(Map<String, Object> product) {
		var settings = map(product.get("seckill"));
		if (settings == null) return null;
		long left = settings.get("opens_at") == null ? 0 : (long) Math.ceil((n(settings.get("opens_at")) - System.currentTimeMillis()) / 1000.0);
		return m("flag", settings.get("flag"), "status", left > 0 ? 0 : settings.get("status"), "countdown", Math.max(0, left));
	}

	private Map<String, Object> pageOf(String tag) {
		var page = map(map(db.get("pages")).get(tag));
		if (page == null) throw new Err(404, "页面不存在");
		List<Object> widgets = new ArrayList<>();
		for (var w : maps(page.get("widgets"))) {
			var out = pick(w, "title", "image", "link");
			if (w.get("products") != null) {
				List<Object> products = new ArrayList<>();
				for (Object pid : list(w.get("products"))) products.add(magic(row("products", "id", pid)));
				out.put("products", products);
			}
			widgets.add(out);
		}
		return m("title", page.get("title"), "widgets", widgets);
	}

	private static void categories(List<Map<String, Object>> cats, String id, boolean under, Set<String> out) {
		for (var c : cats) {
			boolean hit = under || s(c.get("id")).equals(id);
			if (hit) out.add(s(c.get("id")));
			categories(maps(c.get("children")), id, hit, out);
		}
	}

	private static Map<String, Object> magic(Map<String, Object> product) {
		return pick(product, "id", "title", "image", "price");
	}

	private static Object label(Object entries, String value, int valueAt, int textAt) {
		for (List<Object> e : ShopServer.<List<Object>>list(entries)) if (e.get(valueAt).equals(value)) return e.get(textAt);
		return value;
	}

	private <T> List<T> slice(List<T> all) {
		int page = p("page") == null ? 1 : Math.max(1, (int) n(p("page")));
		return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE)));
	}

	private Map<String, Object> me() {
		var u = token == null ? null : row("users", "id", tokens.get(token));
		if (u == null) throw new Err(401, "请先登录");
		return u;
	}

	private List<Map<String, Object>> mine(String table) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (var r : rows(table)) if (s(r.get("user_id")).equals(s(me().get("id")))) out.add(r);
		return out;
	}

	private Map<String, Object> myRow(String table, String key, Object value) {
		for (var r : mine(table)) if (s(r.get(key)).equals(s(value))) return r;
		return null;
	}

	private Map<String, Object> row(String table, String key, Object value) {
		for (var r : rows(table)) if (value != null && s(r.get(key)).equals(s(value))) return r;
		return null;
	}

	private static Map<String, Object> need(Map<String, Object> r, String what) {
		if (r == null) throw new Err(404, what + "不存在");
		return r;
	}

	private List<Map<String, Object>> rows(String table) {
		return maps(db.get(table));
	}

	private String p(String name) {
		List<String> v = params.get(name);
		return v == null ? null : v.get(0);
	}

	private void parse(String raw) {
		for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
			int i = pair.indexOf('=');
			params.computeIfAbsent(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), k -> new ArrayList<>())
					.add(i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
		}
	}

	private void readBody(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = s(ex.getRequestHeaders().getFirst("Content-Type"));
		if (!type.startsWith("multipart/")) {
			parse(new String(body, UTF_8));
			return;
		}
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
			if (!name.find()) continue;
			byte[] value = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
			if (part.substring(0, head).contains("filename=")) files.put(name.group(1), value);
			else params.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new String(value, UTF_8));
		}
	}

	private static long flag(String v) {
		return "1".equals(v) || "true".equals(v) ? 1 : 0;
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
		return out;
	}

	private static Map<String, Object> pick(Map<String, Object> r, String... keys) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String k : keys) out.put(k, r.get(k));
		return out;
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(Object o) {
		return (List<T>) o;
	}

	private static List<Map<String, Object>> maps(Object o) {
		return list(o);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object o) {
		return (Map<String, Object>) o;
	}

	private static String s(Object v) {
		return v == null ? "" : v.toString();
	}

	private static long n(Object v) {
		return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(s(v).trim());
	}

	private static double d(Object v) {
		return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(s(v).trim());
	}

	private static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	private static String f3(double v) {
		return String.format(Locale.ROOT, "%.3f", v);
	}

	private static class Err extends RuntimeException {
		final int code;

		Err(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
