// Stand-in for the AndroidAutoSize library's marker (no registry here serves the library): an
// activity that implements it is left out of screen-size adaptation, which this app does not do.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
