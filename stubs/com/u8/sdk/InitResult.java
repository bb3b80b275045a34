// Replacement for the U8 framework's init result bean.
package com.u8.sdk;

public class InitResult {
	private boolean result;
	private boolean SDKExit;
	private String extension;

	public boolean isResult() { return result; }
	public void setResult(boolean result) { this.result = result; }
	public boolean isSDKExit() { return SDKExit; }
	public void setSDKExit(boolean SDKExit) { this.SDKExit = SDKExit; }
	public String getExtension() { return extension; }
	public void setExtension(String extension) { this.extension = extension; }
}
