/*
 * Supplies the object for VoiceRecordManager's lazy instance value. Each invoke builds a new
 * manager through the marker constructor.
 */
package voicerecord;

import functions.NoArgFunction;

import jvmsupport.LambdaBase;

public final class ManagerFactory extends LambdaBase<VoiceRecordManager> implements NoArgFunction<VoiceRecordManager> {

    public static final ManagerFactory INSTANCE = new ManagerFactory();

    public ManagerFactory() {
        super(0);
    }

    @Override
    public final VoiceRecordManager invoke() {
        return new VoiceRecordManager(null);
    }
}
