package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the game's pay server, on 127.0.0.1:9070 (stubs/hosts points pay.example here).
 * POST /alipay {"sku"} gives an Alipay order string with a sign; POST /aliverify {"msg","sign"}
 * answers "success" only for a sign it issued; POST /wxpay {"sku"} gives {"no", "msg"} with
 * WeChat's pay fields. Run it alone with its main.
 */
public class PayServer {
	public static final int PORT = 9070;
	private final Set<String> signs = Collections.synchronizedSet(new HashSet<String>());
	private HttpServer server;

	public static void main(String[] args) throws Exception {
		new PayServer().start();
		System.out.println("pay server on 127.0.0.1:" + PORT);
	}

	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/alipay", new Answer() {
			String answer(JSONObject request) throws Exception {
				String sign = issue();
				return "out_trade_no=" + newOrder() + "&subject=" + request.getString("sku") + "&sign=" + sign;
			}
		});
		server.createContext("/aliverify", new Answer() {
			String answer(JSONObject request) throws Exception {
				return signs.remove(request.getString("sign")) ? "success" : "refused";
			}
		});
		server.createContext("/wxpay", new Answer() {
			String answer(JSONObject request) throws Exception {
				String order = newOrder();
				JSONObject msg = new JSONObject().put("appid", "YOUR_WECHAT_APP_ID").put("partnerid", "1900000109")
						.put("prepayid", "wx" + order).put("noncestr", UUID.randomUUID().toString().replace("-", ""))
						.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("pack", "Sign=WXPay")
						.put("sign", issue());
				return new JSONObject().put("no", order).put("msg", msg).toString();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	String issue() {
		String sign = UUID.randomUUID().toString();
		signs.add(sign);
		return sign;
	}

	static String newOrder() {
		return String.valueOf(System.nanoTime());
	}

	/** Reads a JSON body and writes the answer as text; a bad request gets 400. */
	abstract static class Answer implements HttpHandler {
		abstract String answer(JSONObject request) throws Exception;

		public void handle(HttpExchange exchange) {
			try {
				String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
				int status = 200;
				String text;
				try {
					text = answer(new JSONObject(body));
				} catch (Exception e) {
					status = 400;
					text = e.toString();
				}
				byte[] out = text.getBytes("UTF-8");
				exchange.sendResponseHeaders(status, out.length);
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				exchange.close();
			}
		}
	}
}
