/*
 * Binds DecodedAnimation to GifDecoder: the constructor passes an existing decoder to the base
 * class, and createDecoder builds a new one from a reader and config.
 */
package app.gif;

import app.anim.DecodedAnimation;
import app.decode.FrameDecoder;
import app.io.SourceReader;

import com.github.penfeizhou.animation.gif.decode.GifDecoder;

public class GifDecoderFactory extends DecodedAnimation<GifDecoder> {
    public GifDecoderFactory(GifDecoder decoder) {
        super(decoder);
    }

    @Override
    public GifDecoder createDecoder(SourceReader reader, FrameDecoder.Config config) {
        return new GifDecoder(reader, config);
    }
}
