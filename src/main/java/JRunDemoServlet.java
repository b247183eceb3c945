/*
 * Gives the demo servlets a shared page frame: a subclass calls generateDemoPageStart before
 * writing its own body and generateDemoPageEnd after it, so each response is one complete HTML
 * document.
 */
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

/**
 * Base class of the demo servlets: writes the opening and closing HTML of a demo page
 *
 */
public abstract class JRunDemoServlet extends HttpServlet {

	/**
	 * Write the page's opening tags, titled with the servlet's class name
	 *
	 * @param out PrintWriter of the response
	 */
	protected void generateDemoPageStart (PrintWriter out)
	{
		// getClass() resolves at run time, so the title is the concrete subclass's name, not
		// JRunDemoServlet.
		out.println("<HTML><HEAD><TITLE>" + getClass().getName() + "</TITLE></HEAD>");
		out.println("<BODY>");
	}

	/**
	 * Write the page's closing tags
	 *
	 * @param req HttpServletRequest
	 * @param out PrintWriter of the response
	 */
	protected void generateDemoPageEnd (HttpServletRequest req, PrintWriter out)
	{
		out.println("</BODY></HTML>");
	}
}
