/*
 * createRecordParams builds a scene from its class. Only StandardScenes is first read back from
 * the JSON that RecordParamsActivity saves; the other scenes always come from their constructors.
 * createLastUsed maps the stored scene id to one of the four classes and goes through the same
 * path.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes.recoder;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.config.AppConfig2;
import cn.misatix.imagetotext.module_real_time_asr.scenes.AbstractRecordScenesFactory;

/**
 * Makes a scene's parameters; the standard scene comes from the saved settings when there are any.
 */
public class RecordScenesFactory extends AbstractRecordScenesFactory {

    @Override
    public <T extends RecordScenes> T createRecordParams(Class<T> clazz) {
        if (clazz == StandardScenes.class) {
            String json = String.valueOf(AppConfig2.getPreference("record_scenes", ""));
            // An empty preference, unparsable JSON or a null parse result falls through to the
            // default constructor.
            if (!TextUtils.isEmpty(json)) {
                try {
                    T saved = new Gson().fromJson(json, clazz);
                    if (saved != null) {
                        return saved;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        try {
            // Needs a public no-argument constructor; any failure surfaces as
            // IllegalArgumentException.
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
    }

    /** The scene last chosen (preference "last_record_scenes_id"), standard by default. */
    public RecordScenes createLastUsed() {
        int id = (Integer) AppConfig2.getPreference("last_record_scenes_id", 1);
        switch (id) {
            case 2:
                return createRecordParams(NrStandardScenes.class);
            case 3:
                return createRecordParams(EvidenceCollectionScenes.class);
            case 4:
                return createRecordParams(MeetingScenes.class);
            // Id 1 and any unknown id give the standard scene.
            default:
                return createRecordParams(StandardScenes.class);
        }
    }
}
