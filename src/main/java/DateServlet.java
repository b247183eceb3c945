import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * DateServlet demonstrates an auto-updating page
 *
 */
public class DateServlet extends JRunDemoServlet {

	/**
	 * Create a page that shows the current date and sends 
	 * it back to a browser
	 *
	 * @param req HttpServletRequest
	 * @param res HttpServletResponse
	 * @exception IOException If can't read or send request
	 */
	public void service (HttpServletRequest req, HttpServletResponse res)
	throws IOException
	{
		res.setContentType("text/html");
		PrintWriter out = res.getWriter();
	
		String mode = req.getParameter("mode");
		if (mode != null && mode.equals("start")) {
			// The tag makes the browser reload this same URL every second. That URL keeps
			// mode=start, so reloading continues until the stop link is followed.
			out.println("<META HTTP-EQUIV=\"Refresh\" CONTENT=\"1;\">");
		}
		
		generateDemoPageStart(out);

		out.println("<CENTER>");
		out.println("<FONT SIZE=+2 FACE=\"arial\">");
		out.println(new java.util.Date().toString());
		out.println("</FONT>");
		out.println("<P>");
		out.println("<FONT SIZE=+1 FACE=\"arial\">");
		// Only mode=start counts as running; a missing or other value shows the start link.
		if (mode != null && mode.equals("start")) {
			out.println( "<A HREF=\"" + req.getRequestURI() + "?mode=stop\">" +
						"Stop Updating</A>");
		}
		else {
			out.println( "<A HREF=\"" + req.getRequestURI() + "?mode=start\">" +
						"Start Updating</A>");
		}
		out.println("</CENTER>");
	
		generateDemoPageEnd(req, out);
	}
}
