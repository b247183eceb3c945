import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Create a page that says <i>Hello World</i> and send it back
 */
public class NativeHelloWorldServlet extends HttpServlet {

	public void init(ServletConfig config) throws ServletException {
		// super.init stores the config; log() below depends on it.
		super.init(config);

		try {
			System.loadLibrary("NativeHelloWorld");
		} catch (Exception ex) {
			log("Could not load DLL: " + ex.toString());	
			throw new UnavailableException("Could not load DLL: " + ex.toString());
		} catch (Throwable ex) {
			log("Could not load DLL: " + ex.toString());	
			throw new UnavailableException("Could not load DLL: " + ex.toString());
		}
			
		// Reached only when loading succeeded. On failure init throws, so the servlet is not
		// put in service without the native method.
		log("Successfully loaded DLL.");
	}

	/**
	 * Implemented by the loaded library; if loading failed, calling it throws
	 * UnsatisfiedLinkError.
	 */
	public native String nativeHelloMethod();
	
	/**
	 * Create a page that says <i>Hello World</i> and send 
	 * it back
	 *
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @exception ServletException If cannot handle request
	 * @exception IOException If can't read or send request
	 */
	public void doGet (HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
 		response.setContentType("text/html");
		ServletOutputStream cos = response.getOutputStream();
		
		cos.println("<html>");
		cos.println("<head><title>Hello World</title></head>");
		cos.println("<body>");
		cos.println(nativeHelloMethod());
		cos.println("</body></html>");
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
