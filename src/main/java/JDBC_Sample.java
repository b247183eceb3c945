import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This test demonstrates calling JDBC commands from a servlet.
 */
public class JDBC_Sample extends HttpServlet {

	/**
	 * Create a page that lists the employee table and information
	 * about the database connection and send it back
	 *
	 * @param req HttpServletRequest
	 * @param resp HttpServletResponse
	 * @exception ServletException If cannot handle request
	 * @exception IOException If can't read or send request
	 */
	public void doGet (HttpServletRequest req, HttpServletResponse resp)
	throws ServletException, IOException
	{
		// The content type must be set before output is written for the header to apply.
		resp.setContentType("text/html");
		ServletOutputStream ros = resp.getOutputStream();
		
		ros.println("<html>");
		ros.println("<head><title>JRun's JDBC Sample</title></head>");
		ros.println("<body>");
		ros.println("<h1>JRun's JDBC Sample</h1>");

		Connection conn = null;
		try {
			
			// Load the jdbc driver.
			try 
			{
				// A load failure is only reported on the page. Execution still reaches
				// getConnection, which reports through the SQLException handler if no driver
				// accepts the URL.
				Class.forName("jdbc.idbDriver");
			}			
			catch ( Exception e)
			{
				ros.println( e.getMessage() + "\n" + " Class not found Exception." );
			}
			// Connect to a database
			conn = DriverManager.getConnection(
				"jdbc:idb:./services/jws/htdocs/cfanywhere/db/sample.prp",	"","");
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery( "SELECT * FROM employee_table" );
			while (rs.next())
			{
				ros.print (rs.getInt("ID") + ", ");
				ros.print (rs.getString("FIRSTNAME") + ", " );
				ros.println (rs.getString("LASTNAME") + "<BR>");
			}	   
			// print out information about the connection using a DatabaseMetadata object
			// retrieved from the connection
			DatabaseMetaData dbmd = conn.getMetaData();
			ros.println( "<P>\nYou are connected to: " + dbmd.getDatabaseProductName());
			ros.println( "<P>The database version number is: " + dbmd.getDatabaseProductVersion());
			ros.println( "<P>Your currently logged in as: "+ dbmd.getUserName() + "<P>" ); 
			// print out information about the query result by retrieving a MetaData object from the
			// Result Set
			ResultSetMetaData rsmd = rs.getMetaData();
			// JDBC column indexes start at 1, so the loop runs from 1 through getColumnCount
			// inclusive.
			for ( int i=1; i <= rsmd.getColumnCount(); i++ )
			{
				ros.println( "Column " + i + " Name is:   " + rsmd.getColumnName( i ) + "<BR>");
				ros.println( "Column " + i + " Size is:   " + rsmd.getColumnDisplaySize( i ) + "<BR>");
				ros.println( "Column " + i + " SQL Type is:   " + rsmd.getColumnType( i ) + "<P>");
			}
			// close the jdbc connection 
			stmt.close();
			conn.close();
		}
		catch( SQLException e)
		{
			// An SQL error is written into the page, and the closing tags below are still sent.
			ros.println( "\n SQL Exception -- " + e.getMessage() + "\n" );
		}
		finally
		{
			// An error above leaves the connection open; closing it also closes its statement,
			// and closing a connection that is already closed does nothing.
			try { if (conn != null) conn.close(); } catch (SQLException e) { }
		}
		
		ros.println("</body></html>");
	}
	
	/**
	 * Get the description of this servlet
	 *
	 * @return String description
	 */
	public String getServletInfo() {
		return "Create a page that says <i>Hello World</i> and send it back";
	}
}
