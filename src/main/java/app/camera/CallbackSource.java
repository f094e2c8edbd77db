/*
 * Base for callback providers whose four getters return null; subclasses override only the kinds
 * they supply.
 */
package app.camera;

import app.cameraconfig.RequestConfig;

public abstract class CallbackSource {

  public RequestConfig getRequestCallbacks() {
    return null;
  }

  public RequestConfig getSessionCallbacks() {
    return null;
  }

  public RequestConfig getDeviceCallbacks() {
    return null;
  }

  public RequestConfig getEventCallbacks() {
    return null;
  }
}
