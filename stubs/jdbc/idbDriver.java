/*
 * Stand-in for the JDBC driver of the old embedded database that JDBC_Sample loads, which no
 * registry serves. It accepts jdbc:idb:<file>.prp URLs. The .prp file is a properties file whose
 * "script" names the SQL file, beside it, that holds the database; each connection is a new
 * in-memory H2 database built from that file, so the caller's SQL runs for real.
 */
package jdbc;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class idbDriver implements Driver {

	private static final String PREFIX = "jdbc:idb:";

	// Class.forName is all a caller does, so the driver registers itself when loaded.
	static {
		try {
			DriverManager.registerDriver(new idbDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX) && url.endsWith(".prp");
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		File prp = new File(url.substring(PREFIX.length()));
		Properties props = new Properties();
		try (Reader in = new FileReader(prp)) {
			props.load(in);
		} catch (IOException e) {
			throw new SQLException("Cannot read database " + prp + ": " + e.getMessage(), e);
		}
		Connection conn = new org.h2.Driver().connect("jdbc:h2:mem:", info);
		try (PreparedStatement run = conn.prepareStatement("RUNSCRIPT FROM ?")) {
			run.setString(1, new File(prp.getParentFile(), props.getProperty("script")).getPath());
			run.execute();
		} catch (SQLException e) {
			conn.close();
			throw e;
		}
		return conn;
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
