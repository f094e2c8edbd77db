/*
 * Holds an ordered collection of callback sources and turns it into per-kind lists of
 * RequestConfig objects. snapshot copies the current items into a Collector. Each of the
 * Collector's four getters walks that copy in order and keeps only the non-null config of one
 * kind, so a source that supplies nothing for a kind is left out.
 */
package app.camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cameraconfig.RequestConfig;
import app.cameraconfig.ValueCollection;

public final class CallbackList extends ValueCollection<CallbackSource> {

  public static final class Collector {
    public final List<CallbackSource> items = new ArrayList<>();

    /**
     * Copies the references into its own ArrayList, so adding to the CallbackList after snapshot
     * does not change this Collector.
     */
    public Collector(List<CallbackSource> sources) {
      for (CallbackSource source : sources) {
        items.add(source);
      }
    }

    /**
     * Example: with three sources where only the second overrides getRequestCallbacks, the result
     * has exactly one element.
     */
    public List<RequestConfig> getRequestCallbacks() {
      List<RequestConfig> result = new ArrayList<>();
      for (CallbackSource item : items) {
        RequestConfig callback = item.getRequestCallbacks();
        if (callback != null) {
          result.add(callback);
        }
      }
      return result;
    }

    public List<RequestConfig> getSessionCallbacks() {
      List<RequestConfig> result = new ArrayList<>();
      for (CallbackSource item : items) {
        RequestConfig callback = item.getSessionCallbacks();
        if (callback != null) {
          result.add(callback);
        }
      }
      return result;
    }

    public List<RequestConfig> getDeviceCallbacks() {
      List<RequestConfig> result = new ArrayList<>();
      for (CallbackSource item : items) {
        RequestConfig callback = item.getDeviceCallbacks();
        if (callback != null) {
          result.add(callback);
        }
      }
      return result;
    }

    public List<RequestConfig> getEventCallbacks() {
      List<RequestConfig> result = new ArrayList<>();
      for (CallbackSource item : items) {
        RequestConfig callback = item.getEventCallbacks();
        if (callback != null) {
          result.add(callback);
        }
      }
      return result;
    }
  }

  public static CallbackList newEmpty() {
    return new CallbackList();
  }

  public Collector snapshot() {
    return new Collector(getItems());
  }

  @Override
  public ValueCollection<CallbackSource> clone() {
    // Builds a fresh CallbackList and adds the current items, so the clone holds the same source
    // objects in a separate collection.
    ValueCollection<CallbackSource> newList = newEmpty();
    newList.addAll(getItems());
    return newList;
  }

  public CallbackList(CallbackSource... sources) {
    addAll(Arrays.asList(sources));
  }
}
