/*
 * Splits a text into length-limited segments, turns each into an SSML document with break and
 * pinyin phoneme tags, posts each one to a speech-synthesis HTTP endpoint on a thread pool, and
 * joins the returned MP3 pieces into one output file. The constructor reads the segment size,
 * thread cap and split pattern from preferences. start then applies symbol substitutions, shifts
 * tag positions to match, splits and packs the text, and submits one SegmentTask per segment. Each
 * successful reply is added to the shared segments list; once that list holds segmentCounter
 * entries, the single file is copied or the files are concatenated with ffmpeg. The caller sees
 * the result as true or false on its emitter, with details in errorRef, and stop sets the
 * cancelled flag and shuts the pool down.
 */
package app.util;

import android.text.TextUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AliTtsBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SsmlTagBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TtsTempBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.Response;

import app.config.AppConfig2;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;
import com.blankj.utilcode.util.FileUtils;
import ffmpeg.FfmpegExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * 功能描述：分段TTS合成类
 */
public class TtsSynthesizer {

    private String logTag = "打印---tts";
    private String appKey, token, voice, outputPath, emotion;
    private String text;
    /**
     * The caller's emitter; both success and failure arrive as onNext with true or false, followed
     * by onComplete.
     */
    private io.reactivex.ObservableEmitter observer;
    /**
     * Integer request parameters, scaled from the float multipliers passed to start.
     */
    private int speechRate, volume, pitchRate;
    /**
     * Given in seconds; buildSsml turns them into millisecond breaks, with bgmusicDelay before the
     * first segment and txtDelay after the last.
     */
    private int txtDelay, bgmusicDelay;
    /**
     * Shared with the caller; tasks write a failure description here before emitting false, and
     * mergeSegments writes its own code when concatenation fails.
     */
    private AtomicReference<String> errorRef;

    /**
     * executor and threadPool refer to the same fixed pool created in start; stop clears only
     * threadPool, so submitTask still sees executor and rejects work through isShutdown.
     */
    private ExecutorService executor = null;
    private ThreadPoolExecutor threadPool = null;
    /**
     * Set by stop; submitTask and SegmentTask.run check it, so no new request starts, though a
     * request already running still completes.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Set to the current wall-clock time on each submission.
     */
    private AtomicLong lastActivityTime = new AtomicLong(0);
    /**
     * Added to character positions in buildSsml and to the replacement index in
     * applySpecialSymbols before they are compared with tag selections; a tag at selection 15 with
     * originIndex 10 lands on the sixth character of this text.
     */
    private int originIndex;
    // 用于保存合并片段的列表
    private List<TtsTempBean> segments = new ArrayList<>();
    /**
     * Gives each new segment its index and counts the segments built; the completion check in run
     * compares it with segments.size().
     */
    private int segmentCounter = 0; // 用于给每个片段编号
    /**
     * Holds four tone forms per vowel in VOWELS order, so a mark's index divided by four picks the
     * base vowel and the remainder is the tone minus one.
     */
    private static final String TONE_MARKS = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ";
    private static final String VOWELS = "aeiouv"; // 使用'v'代表'ü'

    private List<SsmlTagBean> ssmlTags;
    private String apiUrl;
    /**
     * Character cap per request (default 250) and thread cap (default 10), read once in the
     * constructor.
     */
    private int maxSegmentLength, maxThreads;//250,10
    /**
     * Passed unchanged to String.split as a regular expression when start splits the text.
     */
    private String clauseSigns;
    private List<String> clauseSignList;

    public TtsSynthesizer(String url) {
        apiUrl = url;
        maxSegmentLength = (int) AppConfig2.getPreference("tts_max_segment_charCount", 250);//单个分段请求字数上限，默认250
        logd("singleMaxLength:" + maxSegmentLength);
        maxThreads = (int) AppConfig2.getPreference("tts_max_tps_count", 10);//最大tps,默认10
        logd("threadMax:" + maxThreads);
        clauseSigns = (String) AppConfig2.getPreference("tts_clause_sign", "[\".\", \"?\", \"!\", \"，\", \"。\", \"?\", \"!\"]");//分段符号
        clauseSignList = new Gson().fromJson(clauseSigns, new TypeToken<ArrayList<String>>() {
        }.getType());

    }

    public void start(io.reactivex.ObservableEmitter observer, String text, int originIndex, String path, List<SsmlTagBean> list, String appkey, String token, String voice, String emotion,
                      float volumnRate, float speedRate, float pitchRate, int txtDelay, int bgmusicDelay, AtomicReference<String> errorRef) {
        this.observer = observer;
        this.voice = voice;
        this.appKey = appkey;
        this.token = token;
        // Multipliers are scaled and truncated to the integer request params: a speedRate of 0.5
        // gives 25 and a volumnRate of 1.0 gives 100.
        this.speechRate = (int) (speedRate * 50);
        this.volume = (int) (volumnRate * 100);
        this.pitchRate = (int) (pitchRate * 50);
        this.emotion = emotion;
        // Round-trips the tags through Gson to get independent copies, because applySpecialSymbols
        // edits the tag objects and buildSsml sorts the list, while the caller's list stays
        // untouched.
        this.ssmlTags = list != null ? new Gson().fromJson(new Gson().toJson(list), new TypeToken<List<SsmlTagBean>>() {
        }.getType()) : new ArrayList<SsmlTagBean>();
        logd("text:" + text);
        logd("taglist:" + new Gson().toJson(ssmlTags));
        this.txtDelay = txtDelay;
        this.bgmusicDelay = bgmusicDelay;
        this.text = text;
        this.outputPath = path;
        this.originIndex = originIndex;
        this.errorRef = errorRef;
        // Must run before splitting, because it rewrites this.text and moves tag selections, and
        // every later offset is measured in the rewritten text.
        applySpecialSymbols(text);
        int processors = Runtime.getRuntime().availableProcessors();
        // For example, 8 cores and a cap of 10 give 8 threads, while a cap of 4 gives 4.
        int num = Math.min(processors, maxThreads);
         this.executor = Executors.newFixedThreadPool(num);
        threadPool = (ThreadPoolExecutor) executor;

        // With a 2-second keep-alive and core timeout enabled, idle threads end once all segments
        // are done, without any shutdown call.
        threadPool.setKeepAliveTime(2, TimeUnit.SECONDS);
        threadPool.allowCoreThreadTimeOut(true);
        // Removes the temp directory along with any tmpN.mp3 files from an earlier run; each
        // SegmentTask constructor recreates the directory.
        FileUtils.delete(PathUtils.getTempDir());
        //先进行分段
        List<String> listSplitByPunctuation = splitByPunctuation(this.text, clauseSigns);
        // split drops the delimiters, so each piece is cut again from this.text with one extra
        // character to restore its delimiter; for "ab。cd" the pieces "ab" and "cd" become "ab。"
        // (offsets 0 to 3) and "cd" (the rest from 3).
        List<String> listText = new ArrayList<>();
        int offset = 0;
        for (String piece : listSplitByPunctuation) {

            try {
                String substring;
                int length;
                // The last piece takes everything left in the text.
                if (offset + piece.length() >= this.text.length()) {
                    substring = this.text.substring(offset);
                    length = substring.length();

                } else {
                    substring = this.text.substring(offset, offset + piece.length() + 1);

                    length = substring.length();

                }

                offset += length;
                listText.add(substring);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //然后单段长度合成与分段请求字数上限做对比,如果没达到上限就拼起来继续增长，如果达到上限就开线程去合成，如果单段就达到上限就单段分批请求
        StringBuilder sb = new StringBuilder();
        logd("listText.size():" + listText.size());
        logd("singleMaxLength:" + maxSegmentLength);


        String piece;
        // Tracks where the buffered text starts in this.text and becomes each segment's
        // startIndex, which buildSsml uses for tag matching and for detecting the first and last
        // segment.
        int currentLength = 0;
        for (int i = 0; i < listText.size(); i++) {
            piece = listText.get(i);
            logd("sb.length():" + sb.length());
            logd("str.length():" + piece.length());
            // Pieces accumulate in sb until the next one would push the buffer past
            // maxSegmentLength.
            boolean singleMaxLong = sb.length() + piece.length() > maxSegmentLength;
            if (singleMaxLong) {
                // A piece shorter than the cap flushes the buffer as one segment and then starts
                // the next buffer.
                if (piece.length() < maxSegmentLength) {

                    submitTask(new SegmentTask(segmentCounter, currentLength, sb.toString()));
                    logd("currentLength1:" + currentLength);
                    segmentCounter++;
                    currentLength += sb.length();
                    logd("sb.length():" + sb.length() + sb.toString());
                    logd("currentLength2:" + currentLength);
                    sb.setLength(0);
                    sb.append(piece);
                } else {
                    // Example with a cap of 250, 100 buffered characters and a 600-character
                    // piece: the first 150 characters fill the buffer to 250 and are sent, the
                    // loop sends characters 150 to 400, and the last 200 stay buffered.
                    int lengthDifference = maxSegmentLength - sb.length();
                    sb.append(piece.substring(0, lengthDifference));

                    submitTask(new SegmentTask(segmentCounter, currentLength, sb.toString()));
                    currentLength += sb.length();
                    sb.setLength(0);
                    segmentCounter++;

                    // Full chunks are sent only while more than one cap-length remains beyond
                    // lengthDifference, so the buffered tail always holds between 1 and
                    // maxSegmentLength characters.
                    if (maxSegmentLength + lengthDifference < piece.length()) {
                        while (maxSegmentLength + lengthDifference < piece.length()) {
                            sb.append(piece.substring(lengthDifference, lengthDifference + maxSegmentLength));

                            submitTask(new SegmentTask(segmentCounter, currentLength, sb.toString()));
                            currentLength += sb.length();

                            lengthDifference = lengthDifference + maxSegmentLength;
                            sb.setLength(0);
                            segmentCounter++;

                        }

                    }

                    currentLength += sb.length();
                    sb.append(piece.substring(lengthDifference));


                }
            } else {
                sb.append(piece);
            }
        }
        logd("currentLength3:" + currentLength);
        // The final buffer is submitted even when it is empty, so an empty text still yields one
        // segment, and afterwards segmentCounter equals the number of segments built.
        submitTask(new SegmentTask(segmentCounter, currentLength, sb.toString()));
        segmentCounter++;
    }


    /**
     * 停止未请求或未请求完合成段落
     */
    public void stop() {
        // shutdown does not interrupt running tasks, so a request already in progress finishes and
        // its callback still reports to the observer.
        cancelled.set(true);
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }
    }

    private void logd(String msg) {
        // 日志输出已关闭
    }

    /**
     * Drops the task without notice when cancelled, or when the pool is missing or shut down.
     */
    private void submitTask(Runnable task) {
        if (!cancelled.get()) {
            lastActivityTime.set(System.currentTimeMillis());
            if (executor != null && !executor.isShutdown()) {
                executor.execute(task);
            }

        }

    }

    /**
     * Character i of content is matched against tags at the absolute position i + startIndex +
     * originIndex, so startIndex must be the segment's offset in this.text.
     */
    String buildSsml(String content, int startIndex, List<SsmlTagBean> list, int textDelay, int bgDelay,
                     String voice, String emotion) {
        // Sorts the shared tag list in place by selection, with break tags before others at the
        // same selection; a position holding both a break and a pinyin tag therefore gets only the
        // break.
        Collections.sort(list, new Comparator<SsmlTagBean>() {
            @Override
            public int compare(SsmlTagBean o1, SsmlTagBean o2) {
                if (o1.getSelection() > o2.getSelection()) {
                    return 1;
                }
                if (o1.getSelection() < o2.getSelection()) {
                    return -1;
                }
                if (o1.getBreaktime() != 0 && o2.getBreaktime() == 0) {
                    return -1;
                }
                if (o2.getBreaktime() != 0 && o1.getBreaktime() == 0) {
                    return 1;
                }

                return 0;
            }
        });
        logd("content=" + content);
        logd("startIndex=" + startIndex);
        logd("orginIndex=" + originIndex);
        logd("list=" + new Gson().toJson(list));
        logd("txtDelay=" + textDelay);
        logd("bgmusicDelay=" + bgDelay);
        StringBuilder buffer = new StringBuilder();
        char[] chars = content.toCharArray();
        // Adds the voice attribute only when voice is non-empty, and the emotion wrapper only when
        // emotion is neither empty nor "none"; the same test decides the closing tag.
        buffer.append("<speak" + (TextUtils.isEmpty(voice) ? "" : (" voice=\"" + voice + "\"")) + ">");
        logd("emotion:" + emotion);
        if (!TextUtils.isEmpty(emotion) && !emotion.equals("none"))
            buffer.append("<emotion category=\"" + emotion + "\">");
        logd("chars.length:" + chars.length);
        if (startIndex == 0) {
            // A bgDelay of 2 writes time="2000ms".
            buffer.append("<break time= \"" + bgDelay * 1000 + "ms\"/>");
        }
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            boolean hasTonePhonemes = false;
            // The first tag at this position that is a break or carries pinyin decides the markup;
            // tags with zero breaktime and null pinyin are passed over.
            for (SsmlTagBean ssmlTagBean : list) {
                if (ssmlTagBean.getSelection() == i + startIndex + originIndex) {
                    if (ssmlTagBean.getBreaktime() == 0) {
                        if (ssmlTagBean.getPinyin() != null) {
                            hasTonePhonemes = true;
                            // The phoneme element wraps exactly one character and is closed right
                            // after that character is appended below.
                            String numbers = toneMarksToNumbers(ssmlTagBean.getPinyin());

                            buffer.append("<phoneme alphabet=\"py\" ph=\"" + numbers + "\">");
                            break;
                        }
                    } else {
                        // 同一位置只取第一个停顿标签
                        buffer.append("<break time= \"" + ssmlTagBean.getBreaktime() + "ms\"/>");
                        break;
                    }
                }
            }
            // Escapes the three characters that would otherwise be read as XML markup; quotes need
            // no escaping in text content.
            if (ch == '&') {
                buffer.append("&amp;");
            } else if (ch == '<') {
                buffer.append("&lt;");
            } else if (ch == '>') {
                buffer.append("&gt;");
            } else {
                buffer.append(ch);
            }
            if (hasTonePhonemes) {

                buffer.append("</phoneme>");
            }

        }
        // Only the segment whose end reaches this.text's length gets the trailing delay, for
        // example a 100-character segment at 500 in a 600-character text.
        if ((startIndex + content.length()) >= text.length()) {
            buffer.append("<break time= \"" + textDelay * 1000 + "ms\"/>");
        }
        if (!TextUtils.isEmpty(emotion) && !emotion.equals("none"))
            buffer.append("</emotion>");
        buffer.append("</speak>");
        logd("PostText:" + buffer.toString());

        return buffer.toString();
    }

    // 辅助函数：将声调符号转换为声调数字
    private static String toneMarksToNumbers(String toneMarks) {
        // Each comma-separated syllable is converted from last to first, but only the first result
        // is returned; "hǎo" finds ǎ at index 2, giving tone 3 and vowel a, so it becomes "hao3",
        // and "lǜ" finds index 23, so it becomes "lv4".
        String[] characters = toneMarks.split(",");
        for (int c = characters.length - 1; c >= 0; c--) {
            boolean hasToneMark = false;
            // Plain ü becomes v so that an unmarked ü syllable passes the a to z scan, while
            // marked ü forms are resolved through TONE_MARKS.
            String s = characters[c].replace("ü", "v");
            for (int i = s.length() - 1; i >= 0; i--) {
                char ch = s.charAt(i);
                // The scan runs from the end and treats the first character outside a to z as the
                // tone mark.
                if (!(ch >= 'a' && ch <= 'z')) {
                    int index = TONE_MARKS.indexOf(ch);
                    int tone = index % 4;
                    int vowelIndex = (index - tone) / 4;
                    char baseVowel = VOWELS.charAt(vowelIndex);
                    characters[c] = s.replace(String.valueOf(ch), String.valueOf(baseVowel)) + (tone + 1);
                    hasToneMark = true;
                    break;
                }
            }
            if (!hasToneMark) {
                // A syllable with no mark is given the neutral tone 5, so "de" becomes "de5".
                characters[c] = s + "5";
            }
        }

        return characters[0];
    }


    /**
     * 分段音频合并
     */
    private void mergeSegments() {
        FfmpegExecutor.reset();
        List<String> files = new ArrayList<>();
        // Replies complete in any order, so segments are sorted by index before their paths are
        // handed to the concat command.
        Collections.sort(segments, new Comparator<TtsTempBean>() {
            @Override
            public int compare(TtsTempBean o1, TtsTempBean o2) {
                if (o1.getIndex() > o2.getIndex()) {
                    return 1;
                }
                return -1;
            }
        });
        for (TtsTempBean segment : segments) {
            files.add(segment.getPath());
        }
        // Removes any existing output first, so the existence check below reflects only this run's
        // ffmpeg output.
        FileUtils.delete(new File(outputPath));
        int ffmpegResult = FfmpegExecutor.execute(FfmpegCommands.concat(files, outputPath));
        //合成成功
        if (ffmpegResult == 0 && FileUtils2.isFileExists(outputPath)) {
            observer.onNext(true);
            observer.onComplete();
        } else {
            errorRef.set("15");
            emitError("拼接失败", 3);
        }
        // The temporary segment files are removed whether concatenation succeeded or not.
        FileUtils.delete(PathUtils.getTempDir());
    }


    /**
     * Reads key and value replacement pairs from the tts_special_symbol preference as JSON; an
     * empty or malformed value leaves the text unchanged.
     */
    private void applySpecialSymbols(String s) {
        String special_symbol = (String) AppConfig2.getPreference("tts_special_symbol", "");
        logd("tts_special_symbol:" + special_symbol);
        List<AliTtsBean> list = null;
        if (!TextUtils.isEmpty(special_symbol)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<AliTtsBean>>() {
                }.getType();
                list = gson.fromJson(special_symbol, type);
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
        }
        if (list != null) {
            for (AliTtsBean bean : list) {
                logd("tts:" + new Gson().toJson(bean));
                String key = bean.getKey();
                String value = bean.getValue();
                int subLength = key.length();
                int valueLength = value.length();
                int lengthDifference = valueLength - subLength;
                logd("key:" + key);
                logd("value:" + value);
                logd("lengthDifference:" + lengthDifference);

                // Example: replacing key "%" with "百分之" gives lengthDifference 2, so with
                // originIndex 0 a match at index 3 moves a tag at selection 10 to 12, while a tag
                // at selection 3 stays put.
                int index = s.indexOf(key);
                while (index != -1) {

                    logd("index:" + index);
                    // 替换指定部分的字符
                    s = s.substring(0, index) + value + s.substring(index + subLength);
                    if (ssmlTags != null && ssmlTags.size() > 0) {
                        for (SsmlTagBean tagBean : ssmlTags) {
                            //判断有关停顿标签集合的selection大于特殊符号的坐标，
                            // 所以selection和showSelection的值都要大 valueLength 与 subLength 的字符插值
                            if (tagBean.getSelection() > index + originIndex) {
                                tagBean.setSelection(tagBean.getSelection() + lengthDifference);
                                tagBean.setShowEndSelection(tagBean.getShowEndSelection() + lengthDifference);
                                tagBean.setShowSelection(tagBean.getShowSelection() + lengthDifference);
                            }
                        }

                    }
                    // The search resumes after the inserted value, so a value that contains its
                    // own key is not matched again.
                    index = s.indexOf(key, index + valueLength); // 继续在文本中查找下一个匹配项
                }
            }
            // Stored even when no key matched; when the preference is empty this line is not
            // reached and this.text keeps the original.
            this.text = s;
            logd("替换后的字符串:" + this.text);
        }
    }

    /**
     * msg and progress are not read; the error detail reaches the caller only through errorRef.
     */
    private void emitError(String msg, int progress) {
        observer.onNext(false);
        observer.onComplete();
    }

    private List<String> splitByPunctuation(String text, String biaodian) {
        String[] split;
        List<String> list = new ArrayList<>();
        logd("text:" + text);
        logd("biaodian:" + biaodian);
        // A limit of -1 keeps trailing empty strings, so "ab。" yields "ab" and "", and start turns
        // the empty last piece into an empty substring.
        split = text.split(biaodian, -1);

        for (String s : split) {
            logd("split.s:" + s);
        }
        return Arrays.asList(split);
    }

    /**
     * Handles one request per segment; index fixes the segment's place in the final order and its
     * temp file name, such as tmp3.mp3.
     */
    class SegmentTask implements Runnable {
        private String ssml, filePath;
        private int index;
        private CountDownLatch doneLatch = new CountDownLatch(1);

        /**
         * The SSML is built here on the thread that calls start, so tag sorting and matching
         * finish before the task reaches the pool.
         */
        SegmentTask(int index, int originIndex, String text) {
            this.index = index;
            this.ssml = buildSsml(text, originIndex, ssmlTags, txtDelay, bgmusicDelay, voice, emotion);
            String basePath = PathUtils.getTempDir();
            FileUtils.createOrExistsDir(basePath);
            filePath = basePath + "tmp" + index + ".mp3";
        }

        /**
         * Runs as a synchronous POST inside the Observable, so an exception thrown here, such as a
         * non-JSON error body, goes to the subscriber's onError.
         */
        private void requestAudio(io.reactivex.ObservableEmitter emitter) throws Exception {

            JSONObject params = new JSONObject();
            params.put("appkey", appKey);
            params.put("token", token);


            //删除特殊符号
            params.put("text", ssml.replace("\uD83D\uDC46",""));
            params.put("voice", voice);
            params.put("format", "mp3");
            params.put("speech_rate", speechRate);
            params.put("volume", volume);
            params.put("pitch_rate", pitchRate);

            logd("params:" + params.toString());
            logd("params.toString().length():" + params.toString().length());

            RequestBody requestBody = RequestBody.create(
                    okhttp3.MediaType.parse("application/json"),
                    params.toString()
            );
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
            logd("apiUrl:" + apiUrl);
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(apiUrl)
                    .addHeader("Content-Type", "application/json")
                    .post(requestBody)
                    .build();
            Response response = client.newCall(request).execute();

            // Success is decided by an exact audio/mpeg Content-Type; any other reply is parsed as
            // JSON with status and message fields.
            if ("audio/mpeg".equals(response.header("Content-Type"))) {
                File audioFile = new File(this.filePath);
                FileOutputStream outputStream = new FileOutputStream(audioFile);
                try {
                    outputStream.write(response.body().bytes());
                } finally {
                    outputStream.close();
                }
                System.out.println("The POST request succeed!");
                // A file of 1000 bytes or less counts as a failure.
                if (FileUtils.getFileLength(this.filePath) > 1000) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    errorRef.set("音频文件过小");
                    emitter.onNext(false);
                    emitter.onComplete();
                }


            } else {
                String errorMsg = response.body().string();
                params.toString();
                System.out.println("The POST request failed: " + errorMsg);
                JSONObject json = new JSONObject(errorMsg);
                int status = json.optInt("status");
                String message = json.optString("message");
                // For example, status 400 with message "bad" is stored as "400(bad)".
                errorRef.set(status + "(" + message + ")");
                emitter.onNext(false);
                emitter.onComplete();
            }

            // Not reached when any earlier line in this method throws.
            response.close();


        }


        @Override
        public void run() {
            logd("开始分段合成语音" + index + "-----" + ssml.length());
            if (TextUtils.isEmpty(ssml)) {
                return;
            }

            if (!cancelled.get()) {
                logd("text:" + ssml + " index：" + index);
                io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
                // The request runs when the observable is subscribed, on whatever thread
                // RxSchedulers.ioToMain assigns.
                io.reactivex.Observable<Boolean> observable = io.reactivex.Observable.create(emitter -> requestAudio(emitter));

                disposable.add(
                        observable.compose(RxSchedulers.ioToMain())
                                .subscribeWith(new ApiObserver<Boolean>(null) {
                                    @Override
                                    public void onNext(Boolean bean) {
                                        doneLatch.countDown();
                                        if (bean) {
                                            TtsTempBean ttsTempBean = new TtsTempBean();
                                            ttsTempBean.setIndex(index);
                                            ttsTempBean.setPath(filePath);
                                            segments.add(ttsTempBean);
                                            logd("ttsList.size():" + segments.size());
                                            logd("currenindex:" + segmentCounter);
                                            // With one segment, the file is copied to outputPath
                                            // without ffmpeg; otherwise merging waits until
                                            // segments holds segmentCounter entries, so the
                                            // callback that completes the set does the merge.
                                            if (segmentCounter == 1) {
                                                FileUtils.copy(filePath, outputPath);
                                                observer.onNext(true);
                                                observer.onComplete();
                                                FileUtils.delete(PathUtils.getTempDir());
                                            } else {
                                                if (segments.size() >= segmentCounter) {
                                                    //拼接ffmpeg
                                                    mergeSegments();
                                                }
                                            }
                                        } else {
                                            // A single failed segment reports false to the caller
                                            // at once, while the other segments keep running.
                                            emitError(errorRef.get(), 3);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        t.printStackTrace();
                                        emitError(errorRef.get(), 3);
                                    }
                                })
                );


            }
            // doneLatch starts at one and is counted down here before await, so await returns at
            // once and the pool thread does not wait for the reply callback.
            try {
                if (doneLatch != null) {
                    doneLatch.countDown();
                }
                doneLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


}
