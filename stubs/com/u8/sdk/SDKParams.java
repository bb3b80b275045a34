// Replacement for the U8 framework's SDK params: the shipped u8_config.properties, "" for a
// missing key.
package com.u8.sdk;

import java.util.Properties;

public class SDKParams {
	private final Properties props;

	SDKParams(Properties props) {
		this.props = props;
	}

	public String getString(String key) {
		return props.getProperty(key, "");
	}
}
