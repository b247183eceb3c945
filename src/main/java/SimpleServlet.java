/*
 * Answers each request with a fixed, centered success message, written as HTML between the
 * inherited generateDemoPageStart and generateDemoPageEnd calls.
 */
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Demonstrates a "minimum" Servlet solution to a task
 *
 */
public class SimpleServlet extends JRunDemoServlet {
	
	
	public void service (HttpServletRequest req, HttpServletResponse res)
	throws IOException
	{
		// The content type is set before getWriter so that the writer uses the matching encoding.
		res.setContentType("text/html");
		PrintWriter out = res.getWriter();
		generateDemoPageStart(out);
			
		out.println( "<CENTER>" +
					 "<FONT SIZE=+1 FACE=\"arial\">" +
					 "Servlet Ran Successfully!" +
					 "</FONT></CENTER>");
		generateDemoPageEnd(req, out);

	}
}
