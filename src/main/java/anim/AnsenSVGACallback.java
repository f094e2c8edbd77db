package anim;

import svga.SvgaPlayCallback;

/** An SVGA player callback that also hears a pause. */
public interface AnsenSVGACallback extends SvgaPlayCallback {
    @Override
    void onPause();
}
