package cn.misatix.imagetotext.module_real_time_asr.scenes;

import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordScenes;

/**
 * Makes the recording parameters of a scene.
 */
public abstract class AbstractRecordScenesFactory {

    public abstract <T extends RecordScenes> T createRecordParams(Class<T> clazz);
}
