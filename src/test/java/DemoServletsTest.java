/*
 * Boots the whole web app once per test class in an embedded Jetty on a loopback port, then drives
 * each servlet through real HTTP GETs. start must run before any test because it sets base, from
 * which every request URL is built, and stop shuts the server down after all tests. Each test
 * checks fragments of the returned HTML rather than whole pages.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the web app from src/main/webapp in an embedded Jetty and GETs its pages over HTTP
 *
 */
class DemoServletsTest {
	static Server server;
	static String base;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the OS pick a free port, so runs never clash over a fixed one.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		// The real port is only known once the server has started, so this must follow start();
		// every path a test passes is resolved under /servlet/.
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/servlet/";
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	static HttpResponse<String> get(String path, String cookie) throws Exception {
		HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(base + path));
		if (cookie != null)
			req.header("Cookie", cookie);
		HttpResponse<String> res = HttpClient.newHttpClient().send(req.build(), HttpResponse.BodyHandlers.ofString());
		// Any non-200 status fails the test at once, with the body as the message, so callers only
		// ever handle successful pages.
		assertEquals(200, res.statusCode(), res.body());
		return res;
	}

	static String get(String path) throws Exception {
		return get(path, null).body();
	}

	@Test
	void simpleServletWritesWholePage() throws Exception {
		String page = get("SimpleServlet");
		assertTrue(page.startsWith("<HTML><HEAD><TITLE>"), page);
		assertTrue(page.contains("Servlet Ran Successfully!"), page);
		assertTrue(page.trim().endsWith("</BODY></HTML>"), page);
	}

	@Test
	void dateServletStartsAndStopsRefresh() throws Exception {
		String page = get("DateServlet");
		assertFalse(page.contains("Refresh"), page);
		assertTrue(page.contains("/servlet/DateServlet?mode=start\">Start Updating</A>"), page);
		page = get("DateServlet?mode=start");
		assertTrue(page.contains("<META HTTP-EQUIV=\"Refresh\" CONTENT=\"1;\">"), page);
		assertTrue(page.contains("/servlet/DateServlet?mode=stop\">Stop Updating</A>"), page);
	}

	@Test
	void snoopServletShowsSingleAndMultipleParameterStyles() throws Exception {
		// Parameter a is sent twice, the second value being a percent-encoded "<b>". The page must
		// show a once with its first value, 1, and once with all values braced, with the markup
		// HTML-escaped.
		String page = get("SnoopServlet?a=1&a=%3Cb%3E");
		String cell = "<TD><FONT SIZE=-1 FACE=\"arial\">";
		assertTrue(page.contains(cell + "a</FONT></TD>" + cell + "1</FONT></TD>"), page);
		assertTrue(page.contains(cell + "a</FONT></TD>" + cell + "{1}{&lt;b&gt;}</FONT></TD>"), page);
	}

	@Test
	void snoopServletKeepsCollapsedSectionInSession() throws Exception {
		HttpResponse<String> res = get("SnoopServlet?toggle=Request+Data", null);
		String collapsed = "Request Data - <A HREF=\"/servlet/SnoopServlet?toggle=Request+Data\">Expand</A>";
		assertTrue(res.body().contains(collapsed), res.body());
		assertFalse(res.body().contains("Request method"), res.body());
		// Only the name=value part of the session cookie is kept, which drops attributes such as
		// Path, so it can be sent back as a Cookie header. The second request has no toggle, so
		// the section stays collapsed only if the server session remembered it.
		String cookie = res.headers().firstValue("Set-Cookie").orElseThrow().split(";")[0];
		String page = get("SnoopServlet", cookie).body();
		assertTrue(page.contains(collapsed), page);
		assertFalse(page.contains("Request method"), page);
	}

	@Test
	void jdbcSampleListsEmployeesAndMetadata() throws Exception {
		String page = get("JDBC_Sample");
		// The rows and the H2 product name come from jdbc.idbDriver, which builds an in-memory H2
		// database from a SQL script; lines end in \r\n.
		assertTrue(page.contains("1, Mary, Smith<BR>\r\n2, John, Jones<BR>\r\n3, Linda, Brown<BR>"), page);
		assertTrue(page.contains("You are connected to: H2"), page);
		// SQL types are java.sql.Types codes: 4 is INTEGER and 12 is VARCHAR.
		assertTrue(page.contains("Column 1 Name is:   ID<BR>\r\nColumn 1 Size is:   11<BR>\r\nColumn 1 SQL Type is:   4<P>"), page);
		assertTrue(page.contains("Column 3 Name is:   LASTNAME<BR>\r\nColumn 3 Size is:   20<BR>\r\nColumn 3 SQL Type is:   12<P>"), page);
	}

	@Test
	void nativeHelloWorldServletWritesLibrarysString() throws Exception {
		assertTrue(get("NativeHelloWorldServlet").contains("<body>\r\nHello World\r\n</body></html>"));
	}
}
