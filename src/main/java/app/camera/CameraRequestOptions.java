/*
 * Wraps an option store holding camera2 request settings: a template type, device, session and
 * capture callbacks, a CallbackList of event callbacks, and values keyed by CaptureRequest keys.
 * The Builder fills a mutable store, and build passes it through FrozenOptionStore.from. The wrap
 * and get methods read single entries by their fixed keys. getOptionKeys gathers the per-request
 * keys by their shared name prefix.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import app.builder.ObjectBuilder;

import java.util.HashSet;
import java.util.Set;

import app.cameraconfig.FrozenOptionStore;
import app.cameraconfig.MutableOptionStore;
import app.cameraconfig.OptionStore;
import app.cameraconfig.OptionsHolder;

public final class CameraRequestOptions implements
    OptionsHolder {

  /**
   * The fixed key ids do not start with camera2.captureRequest.option., so getOptionKeys never
   * picks them up; keep it that way when adding keys.
   */
  public static final OptionStore.Key<Integer>
      templateTypeKey = OptionStore.Key.create("camera2.captureRequest.templateType",
      int.class);

  public static final OptionStore.Key<CameraDevice.StateCallback>
      stateCallbackKey = OptionStore.Key.create("camera2.cameraDevice.stateCallback",
      CameraDevice.StateCallback.class);

  public static final OptionStore.Key<CameraCaptureSession.StateCallback>
      captureSessionStateKey =
      OptionStore.Key.create("camera2.cameraCaptureSession.stateCallback",
          CameraCaptureSession.StateCallback.class);

  public static final OptionStore.Key<CameraCaptureSession.CaptureCallback>
      captureCallbackKey =
      OptionStore.Key.create("camera2.cameraCaptureSession.captureCallback",
          CameraCaptureSession.CaptureCallback.class);

  public static final OptionStore.Key<CallbackList>
      cameraEventCallbackKey =
      OptionStore.Key.create("camera2.cameraEvent.callback",
          CallbackList.class);

  public final OptionStore options;

  /**
   * Builds the store key from the camera2 key's name, e.g. android.control.aeMode becomes
   * camera2.captureRequest.option.android.control.aeMode, and keeps the CaptureRequest.Key as the
   * token.
   */
  public static OptionStore.Key<Object> requestOptionKey(CaptureRequest.Key<?> key) {
    return OptionStore.Key.createWithToken("camera2.captureRequest.option." + key.getName(), Object.class, key);
  }

  public CameraCaptureSession.StateCallback wrapSessionStateCallback(
      CameraCaptureSession.StateCallback stateCallback) {
    // The caller's callback goes to retrieveOption as its second argument, and whatever that call
    // yields is returned in its place.
    return options.retrieveOption(captureSessionStateKey, stateCallback);
  }

  public Set<OptionStore.Key<?>> getOptionKeys() {
    final Set<OptionStore.Key<?>> optionKeys = new HashSet<>();
    // This prefix matches the one requestOptionKey builds, so only per-request entries are
    // gathered; the visitor returns true for every key.
    forEachOption("camera2.captureRequest.option.", new OptionStore.KeyVisitor() {
      @Override
      public boolean visit(OptionStore.Key<?> key) {
        optionKeys.add(key);
        return true;
      }
    });
    return optionKeys;
  }

  public CameraDevice.StateCallback wrapDeviceStateCallback(
      CameraDevice.StateCallback stateCallback) {
    return options.retrieveOption(stateCallbackKey, stateCallback);
  }

  public int getTemplateType(int templateType) {
    return options.retrieveOption(templateTypeKey, templateType);
  }

  public CameraCaptureSession.CaptureCallback wrapCaptureCallback(
      CameraCaptureSession.CaptureCallback captureCallback) {
    return options.retrieveOption(captureCallbackKey, captureCallback);
  }

  public CallbackList wrapEventCallback(
      CallbackList cameraEventCallback) {
    return options.retrieveOption(cameraEventCallbackKey, cameraEventCallback);
  }

  public static final class Builder implements ObjectBuilder<CameraRequestOptions> {

    public final MutableOptionStore values = MutableOptionStore.create();

    @Override
    public CameraRequestOptions build() {
      return new CameraRequestOptions(FrozenOptionStore.from(values));
    }

    /**
     * Routes the camera2 key through requestOptionKey, so a value set here is listed later by
     * getOptionKeys.
     */
    public <ValueT> Builder setOption(CaptureRequest.Key<ValueT> key, ValueT value) {
      OptionStore.Key<Object> k = requestOptionKey(key);
      values.putOption(k, value);
      return this;
    }

    public <ValueT> Builder setOptionWithCallback(
        CaptureRequest.Key<ValueT> key,
        ValueT value,
        OptionStore.ValueMode valueCallback) {
      OptionStore.Key<Object> k = requestOptionKey(key);
      // The store call takes the mode before the value, the reverse of this method's own parameter
      // order.
      values.putOptionWithMode(k, valueCallback, value);
      return this;
    }
  }

  public CameraRequestOptions(OptionStore options) {
    this.options = options;
  }

  @Override
  public OptionStore getOptions() {
    return options;
  }
}
