/*
 * Renders one page of collapsible tables showing what the container exposes about the current
 * request: context and servlet init parameters, request properties, headers, cookies, parameters,
 * and session and request attributes. Each data method that service calls gathers one topic into a
 * Vector of rows, and each row is a two-element Vector holding a label and a value. makeTableEntry
 * turns a topic into HTML table rows. The session remembers whether each section is expanded, in a
 * Hashtable stored under the attribute "state" and keyed by section title. A toggle parameter that
 * names a title flips that section's flag.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Snoops and reports information on the current HttpServletRequest
 *    
 * Snoop Servlet prints information about server variables and parameters
 * provided with the servlet request.
 *
 */
public class SnoopServlet extends JRunDemoServlet {
	
	
	/**
	 * Sections are written in this fixed order. Each call gathers its rows first, then
	 * makeTableEntry renders them and records the section's flag, so a request carrying toggle
	 * flips only the section whose title matches exactly.
	 */
	public void service (HttpServletRequest req, HttpServletResponse res)
	throws IOException
	{
		res.setContentType("text/html");
		PrintWriter out = res.getWriter();
		generateDemoPageStart(out);
			
		out.println( "<CENTER>" );		
		out.println( "<TABLE BORDER=0 CELLPADDING=4>" );
		// Context init parameters come from the ServletContext and are shared by the whole web
		// application, unlike the servlet's own init parameters in the next entry.
		out.println( makeTableEntry(req, 
									"Context InitParameter Data",
									getContextParameterData( getServletContext() )));
		out.println( makeTableEntry(req, "Servlet InitParameter Data",
									getInitParameterData( this )));
		out.println( makeTableEntry(req, "Request Data",
									getRequestData( req )));
		out.println( makeTableEntry(req, "Header Data",
									getHeaderData( req )));
		out.println( makeTableEntry(req, "Cookie Data",
									getCookieData( req )));
		out.println( makeTableEntry(req, "Request Parameters (single style)",
									getRequestParameterData( req )));
		out.println( makeTableEntry(req, "Request Parameters (multiple style)",
									getRequestParametersData( req )));
		// Request Data always has rows, so its makeTableEntry call has already created the session
		// and stored the state Hashtable before these rows are gathered; that Hashtable therefore
		// appears here as an entry.
		out.println( makeTableEntry(req, "Session Attributes",
									getSessionData( req )));
		out.println( makeTableEntry(req, "Request Attributes",
	 								getAttributeData( req )));
		out.println( "</TABLE>" );
		out.println( "</CENTER>" );
						 
		generateDemoPageEnd(req, out);
	}
	
	/**
	 * Returns a header row with the title and a Collapse or Expand link. Only when the section is
	 * expanded, one row per element of rows follows. Null or empty rows give a single "none"
	 * header and leave session state untouched.
	 */
	private String makeTableEntry( HttpServletRequest req, String title, 
								   Vector rows) 
	{
		String out = "";
		if ( rows == null || rows.size() == 0 )
		{
			out = "<TR BGCOLOR=\"#8FBC8F\"><TD COLSPAN=2>" +
				  "<FONT FACE=\"arial\">" + title + " - none</FONT></TD>";	
    		return out;
		}
		else
		{
			out += "<TR BGCOLOR=\"#8FBC8F\"><TD COLSPAN=2>" +
				   "<FONT FACE=\"arial\">" + title;
			
			// getSession(true) creates a session when none exists, so rendering any non-empty
			// section starts one.
			HttpSession session = req.getSession(true);
			// The map is created on first use and stored once; later changes mutate it in place
			// within the session.
			Hashtable state = (Hashtable) session.getAttribute("state");
			if (state == null) {
				state = new Hashtable();
				session.setAttribute("state", state);
			}
				
			Boolean b = (Boolean) state.get(title);
			// A section with no stored flag defaults to expanded.
			if (b == null) {
				b = new Boolean(true);
			}

			// The container decodes the URL-encoded parameter, so "Header Data", sent as
			// Header+Data, matches the plain title.
			String toggle = req.getParameter("toggle"); 
			if (toggle != null && toggle.equals(title)) {
				if (b) 
					b = new Boolean(false);
				else 
					b = new Boolean(true);
			}
			// Writing the flag back keeps both the default and any flip. For example, a first
			// visit stores true; clicking Collapse sends toggle=Header+Data, which turns the flag
			// to false and stores it, so the section stays collapsed on later reloads that carry
			// no toggle.
			state.put(title, b);
			
			// The link replaces the whole query string with toggle, so following it drops any
			// other request parameters.
			if (b) 
				out += " - <A HREF=\"" + req.getRequestURI() + 
					"?toggle=" + URLEncoder.encode(title) + "\">Collapse</A>" +
					"</FONT></TD>" +
					"</TR>";
			else 
				out += " - <A HREF=\"" + req.getRequestURI() + 
					"?toggle=" + URLEncoder.encode(title) + "\">Expand</A>" +
					"</FONT></TD>" +
					"</TR>";
	
			if (b) {
				for (int i = 0; i < rows.size(); i++)
				{
					Vector cols = (Vector) rows.elementAt(i);
					// Rows 0, 2, 4 get #FAFAD2 and rows 1, 3 get #FFFFFF, giving alternating
					// stripes.
					if ((i%2) == 0)
					{
						out += "<TR BGCOLOR=\"#FAFAD2\">";
					}
					else
					{
						out += "<TR BGCOLOR=\"#FFFFFF\">";
					}
					for (int j = 0; j < cols.size(); j++)
					{
						// String.valueOf turns a null cell into the text "null" before escaping,
						// so an absent query string or header value displays as null instead of
						// failing.
						out += "<TD><FONT SIZE=-1 FACE=\"arial\">" 
							+ escapeHtml(String.valueOf(cols.elementAt(j)))
							+ "</FONT></TD>";
					}
					out += "</TR>";
				}
			}
			return out;
		}
	} 

	// Escapes request-supplied text so it is shown as text, not markup
	private static String escapeHtml( String text )
	{
		// Replaces the five special characters with entities, so a<b&c becomes a&lt;b&amp;c. text
		// must not be null.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			switch (ch)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Lists this servlet's own init parameters as name/value rows, in the order the container
	 * enumerates them.
	 */
	private Vector getInitParameterData( HttpServlet servlet ) 
	{
		Vector rows = new Vector();
		for (Enumeration e = servlet.getInitParameterNames(); e.hasMoreElements(); ) {
			String name = (String) e.nextElement();
			String value = servlet.getInitParameter( name );
			
			Vector cols = new Vector();
			cols.addElement( name );
			cols.addElement( value );
			rows.addElement( cols );
		}
		return rows;
	}
	/**
	 * Context-wide init parameters, gathered the same way as the servlet's.
	 */
	private Vector getContextParameterData( ServletContext context ) 
	{
		Vector rows = new Vector();
		for (Enumeration e = context.getInitParameterNames(); e.hasMoreElements(); ) {
			String name = (String) e.nextElement();
			String value = context.getInitParameter( name );
			
			Vector cols = new Vector();
			cols.addElement( name );
			cols.addElement( value );
			rows.addElement( cols );
		}
		return rows;
	}
	/**
	 * Values are added as objects; makeTableEntry converts them to text with String.valueOf.
	 */
	private Vector getAttributeData( HttpServletRequest req )
	{
		Vector rows = new Vector();

		for (Enumeration e = req.getAttributeNames(); e.hasMoreElements(); ) 
		{
			String name = (String) e.nextElement();
			Object value = req.getAttribute(name);
			
			Vector cols = new Vector();
			cols.addElement(name);
			cols.addElement(value);
			rows.addElement(cols);									
		}
		return rows;
	}
	private Vector getAttributeData( ServletContext sc )
	{
		Vector rows = new Vector();

		for (Enumeration e = sc.getAttributeNames(); e.hasMoreElements(); ) 
		{
			String name = (String) e.nextElement();
			Object value = sc.getAttribute(name);
			
			Vector cols = new Vector();
			cols.addElement(name);
			cols.addElement(value);
			rows.addElement(cols);									
		}
		return rows;
	}

	/**
	 * Starts with five fixed rows describing the session, then adds one row per attribute labelled
	 * Entry 'name'. getSession(true) creates the session if none exists.
	 */
	private Vector getSessionData( HttpServletRequest req )
	{
		Vector rows = new Vector();

		HttpSession s = req.getSession( true );
		
		Vector cols = new Vector();
		cols.addElement("Session ID");
		cols.addElement( s.getId() );		
		rows.addElement(cols);
		cols = new Vector();
		cols.addElement("Creation Time");
		// The times are milliseconds since the epoch, shown as Date strings in the server's
		// default time zone.
		cols.addElement(new java.util.Date(s.getCreationTime()).toString());		
		rows.addElement(cols);										
		cols = new Vector();
		cols.addElement("Last Accessed Time");
		cols.addElement(new java.util.Date(s.getLastAccessedTime()).toString());		
		rows.addElement(cols);										
		cols = new Vector();
		cols.addElement("Max Inactive Interval");
		// The interval is in seconds; a negative value means the session does not time out.
		cols.addElement(s.getMaxInactiveInterval()+"");					
		rows.addElement(cols);										
		cols = new Vector();
		cols.addElement("Is New Session");
		// isNew stays true until the client sends back the session identifier, so a first visit
		// shows true.
		cols.addElement(s.isNew()+"");	
		rows.addElement(cols);
		
		
		
		for (Enumeration e = s.getAttributeNames(); e.hasMoreElements(); ) 
		{
			String name = (String) e.nextElement();
			Object value = s.getAttribute(name);
			
			cols = new Vector();
			cols.addElement("Entry '" + name + "'");
			// Concatenating with the empty string turns a null value into "null" and calls
			// toString on any other value.
			cols.addElement("" + value);
			rows.addElement(cols);									
		}
		return rows;
	}
	/**
	 * getParameter yields only the first value of a multi-valued parameter; the next section shows
	 * all of them.
	 */
	private Vector getRequestParameterData( HttpServletRequest req ) 
	{
		Vector rows = new Vector();
		for (Enumeration e = req.getParameterNames(); e.hasMoreElements(); ) {
			String name = (String) e.nextElement();
			Object value = req.getParameter( name );
			
			Vector cols = new Vector();
			cols.addElement( name );
			cols.addElement( value );
			rows.addElement( cols );
		}
		return rows;
	}
	/**
	 * Each value is wrapped in braces and appended, so a=1&a=2 shows {1}{2} and an empty value
	 * shows {}.
	 */
	private Vector getRequestParametersData( HttpServletRequest req ) 
	{
		Vector rows = new Vector();
		for (Enumeration e = req.getParameterNames(); e.hasMoreElements(); )  
		{
			String name = (String) e.nextElement();
			String values[] = req.getParameterValues( name );
			
			Vector cols = new Vector();
			cols.addElement( name );
			String value = "";
			for (int i=0; i < values.length; i++)
			{
				value += "{" + values[i] + "}";
			}
			
			cols.addElement( value );
			rows.addElement( cols );
		}
		return rows;
	}
	/**
	 * getHeader returns only the first value of a header that was sent more than once.
	 */
	private Vector getHeaderData( HttpServletRequest req )
	{
		Vector rows = new Vector();
		for (Enumeration e = req.getHeaderNames(); e.hasMoreElements(); ) 
		{
			String name = (String) e.nextElement();
			String value = req.getHeader(name);
			Vector cols = new Vector();
			cols.addElement(name);
			cols.addElement(value);
			rows.addElement(cols);														
		}
		return rows;
	}
	private Vector getCookieData( HttpServletRequest req )
	{
		Vector rows = new Vector();
		// getCookies returns null, not an empty array, when the request carries no cookies, and
		// this check guards that case.
		Cookie[] cc = req.getCookies();
		if ( cc != null ) 
		{
			for(int i = 0; i < cc.length; ++i)
			{
				Cookie c = cc[i];
				// Each cookie yields seven rows: its value, then its comment, domain, max age,
				// path, secure flag and version. Each row is labelled with the cookie name.
				Vector cols = new Vector();
				cols.addElement(c.getName());
				cols.addElement(c.getValue());
				rows.addElement(cols);
				cols = new Vector();
				cols.addElement(c.getName() + ": Comment");
				cols.addElement( c.getComment());					
				rows.addElement(cols);										
				cols = new Vector();
				cols.addElement(c.getName() + ": Domain");
				cols.addElement( c.getDomain());					
				rows.addElement(cols); 				
				cols = new Vector();
				cols.addElement(c.getName() + ": Max age");
				cols.addElement( c.getMaxAge()+"");				
				rows.addElement(cols); 				
				cols = new Vector();
				cols.addElement(c.getName() + ": Path");
				cols.addElement( c.getPath());				
				rows.addElement(cols); 				
				cols = new Vector();
				cols.addElement(c.getName() + ": Is secure");
				cols.addElement( c.getSecure()+"");				
				rows.addElement(cols); 				
				cols = new Vector();
				cols.addElement(c.getName() + ": Version");
				cols.addElement( c.getVersion()+"");				
				rows.addElement(cols); 				
			}
		}
		return rows;
	}
	/**
	 * Builds nineteen rows, one per request property, in display order. Properties the request
	 * lacks, such as path info or remote user, are stored as null.
	 */
	private Vector getRequestData( HttpServletRequest req )
	{
		Vector rows = new Vector();
		
		Vector cols = new Vector();
			cols.addElement("Request method");
			cols.addElement(req.getMethod());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Request protocol");
			cols.addElement(req.getProtocol());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Request URI");
			cols.addElement(req.getRequestURI());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Context path");
			cols.addElement(req.getContextPath());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Servlet path");
			cols.addElement(req.getServletPath());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Path info");
			cols.addElement(req.getPathInfo());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Path translated");
			cols.addElement(req.getPathTranslated());
		rows.addElement(cols);																										
		
		cols = new Vector();
			cols.addElement("Query string");
			cols.addElement(req.getQueryString());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Content length");
			// getContentLength returns -1 when the length is unknown; concatenation turns the int
			// into text.
			cols.addElement(req.getContentLength()+"");
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Content type");
			cols.addElement(req.getContentType());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Server name");
			cols.addElement(req.getServerName());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Server port");
			cols.addElement(req.getServerPort()+"");
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Remote user");
			cols.addElement(req.getRemoteUser());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Remote address");
			cols.addElement(req.getRemoteAddr());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Remote host");
			cols.addElement(req.getRemoteHost());
		rows.addElement(cols);
		
		cols = new Vector();
			cols.addElement("Authorization scheme");
			cols.addElement(req.getAuthType());
		rows.addElement(cols);

		cols = new Vector();
			cols.addElement("Character Encoding");
			cols.addElement(req.getCharacterEncoding());
		rows.addElement(cols);

		cols = new Vector();
			cols.addElement("Locale");
			// Concatenation turns the Locale into its string form.
			cols.addElement("" + req.getLocale());
		rows.addElement(cols);

		cols = new Vector();
			cols.addElement("Is Secure");
			cols.addElement("" + req.isSecure());
		rows.addElement(cols);

		
		return rows;
	}
}
