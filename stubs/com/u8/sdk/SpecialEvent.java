// Replacement for the U8 framework's special event bean ({"name":..,"param":..} in JSON).
package com.u8.sdk;

public class SpecialEvent {
	private String name;
	private Object param;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Object getParam() { return param; }
	public void setParam(Object param) { this.param = param; }
}
