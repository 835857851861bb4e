/*
 * Hands out one shared java.util.logging Logger named "global", created on first call.
 */
package com.torreria.pdelib;

import java.util.logging.Logger;

public enum Global {
	global;

	private static Logger m_logger = null;
	
	public static Logger logger() {
		if (m_logger == null) {
			m_logger = Logger.getLogger("global");
		}
		
		return m_logger;
	}
}
