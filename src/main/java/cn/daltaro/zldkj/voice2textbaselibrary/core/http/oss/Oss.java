package cn.daltaro.zldkj.voice2textbaselibrary.core.http.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

/**
 * Aliyun OSS helpers for uploads with the temporary (STS) credentials of {@code getStsAccount}.
 */
public final class Oss {

    private Oss() {
    }

    /** Credentials from the STS answer: access key id, access key secret and security token. */
    public static OSSCredentialProvider getOSSCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        return new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
    }

    /** Client settings for uploads: timeouts, concurrency and retries. */
    public static ClientConfiguration getClientConfiguration() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        return conf;
    }
}
