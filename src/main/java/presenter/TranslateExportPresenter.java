/*
 * Drives a translate-and-export screen: it asks the data manager for translations and supported
 * languages, writes result text to .txt, .doc or .pdf files, downloads a font file, and puts the
 * submit action behind the storage write permission. Each operation follows one pattern: show the
 * loading dialog, run an RxJava chain through RxSchedulers.applySchedulers(), register it with
 * addSubscribe, then dismiss the dialog and pass the result or error to the view. The file writers
 * are static, report through an ObservableEmitter, emit the final path once and complete. The
 * persisted "is_refuse_write_permission" flag is set by requestWriteStoragePermission and read by
 * showPermissionDialog to decide between a dialog and a plain toast.
 */
package presenter;

import app.util.DocTemplateFiller;
import app.util.RxSchedulers;
import app.util.ToastUtils2;

import android.Manifest;
import android.view.View;

import core.AppContext;
import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.TransResultBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.exception.LocalDisposeException;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.ApiObserver;

import com.blankj.utilcode.util.FileUtils;
import com.itextpdf.kernel.colors.DeviceRgb;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;

import base.RxPresenter;

import com.itextpdf.layout.Document;

import com.tbruyelle.rxpermissions2.Permission;

import com.itextpdf.layout.Style;
import com.itextpdf.layout.element.Paragraph;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.config.AppConfig2;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.jetbrains.annotations.NotNull;

import contract.TranslateContract;

import permission.PermissionDialog;
import permission.PermissionHelper;

public class TranslateExportPresenter extends RxPresenter<TranslateContract.TranslateView> implements TranslateContract.TranslatePresenterContract {
    /**
     * Created on the first showPermissionDialog call that gets past the refusal check, then
     * reused; its click listener is replaced on every call so it acts on the latest view.
     */
    public PermissionDialog dialog;

    /**
     * Shows the loading dialog, then gives the view the TransResultBean's result_text, or the
     * error message through showTransResultErr; the dialog is dismissed on both paths.
     */
    public void translateText(final String text, final String fromLang) {
        mView.showLoadingDialog();
        addSubscribe(mDataManager.translateText(text,fromLang)
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<TransResultBean>(mView) {
                    @Override
                    public void onNext(TransResultBean transResultBean) {
                        mView.dismissLoadingDialog();
                        mView.showTransResult(transResultBean.getResult_text());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                        mView.showTransResultErr(e.getMessage());
                    }
                }));
    }

    public void createDocument(final String dir, final String fileName,final String result) {
        mView.showLoadingDialog();
        // The writer runs inside Observable.create, so any exception it throws becomes an error
        // that reaches onCreateDocError; success arrives as an Object and is checked in
        // onCreateDocResult.
        addSubscribe(Observable.create(emitter -> writeDocFromTemplate(dir,fileName,result,emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> onCreateDocResult(o), throwable -> onCreateDocError(throwable)));
    }


    public void createTxt(final String dir, final String fileName,final String result) {
        mView.showLoadingDialog();

        // Typed as String so onNext receives the path emitted by writeTxtFile; on error the
        // loading dialog is closed and no path reaches the view.
        addSubscribe(Observable.<String>create(emitter -> writeTxtFile(dir,fileName,result,emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<String>(mView) {
                    @Override
                    public void onNext(@NotNull String filePath) {
                        mView.dismissLoadingDialog();
                        mView.showCreateTxt(filePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));


    }

    /**
     * Goes straight to showSubmit when PermissionHelper reports storage access; otherwise the
     * request goes through showPermissionDialog, which may refuse with a toast instead of
     * prompting.
     */
    public void onSubmitClick(View v) {
        if(PermissionHelper.isStoragePermissionGranted()){
            mView.showSubmit(v);
        }else {
            showPermissionDialog(v);
        }

    }


    /**
     * Called from the dialog's click listener, so the system permission prompt appears only after
     * the user accepts the explanatory dialog.
     */
    private void onWriteStorageGranted(View v){
        requestWriteStoragePermission(v);

    }

    /**
     * 请求存储写入权限，授权后显示提交界面
     */
    public final void requestWriteStoragePermission(View v) {
        // requestEach emits one Permission per requested name, so onNext runs once here. Granted
        // opens the submit view. A denial where a rationale may still be shown only stores the
        // refusal flag. A denial with no rationale, as after the user blocks further prompts, also
        // shows a toast. Both denial branches set the same flag that showPermissionDialog reads.
        addSubscribe(rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<Permission>(mView) {
                    @Override
                    public void onNext(Permission permissionResult) {
                        if (permissionResult.granted) {
                            mView.showSubmit(v);
                        } else if (permissionResult.shouldShowRequestPermissionRationale) {
                            AppConfig2.put("is_refuse_write_permission", true);
                        } else {
                            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
                            AppConfig2.put("is_refuse_write_permission", true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                }));
    }


    public void showPermissionDialog(View v){
        // Defaults to false when the key was never stored, so the first request always reaches the
        // dialog.
        boolean refuseWriteAndReadStorage = (Boolean) AppConfig2.get("is_refuse_write_permission",false);

        // Once a denial has been recorded and the permission is still not granted, each later call
        // only shows the toast and returns before the dialog; granting the permission elsewhere
        // makes isGranted true and this check passes again.
        if(!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && refuseWriteAndReadStorage){
            ToastUtils2.show(mView.getViewContext(), mView.getViewContext().getResources().getString(R.string.permission_refuse_write_and_read));
            return;
        }
        if(dialog == null){
            dialog = new PermissionDialog(mView.getViewContext(),PermissionHelper.getPermissionHint());
        }
        // Reset each time so the callback uses this call's view rather than the one from when the
        // dialog was built.
        dialog.setOnDialogClickListener(() -> onWriteStorageGranted(v));
        dialog.showDialog();
    }



    /**
     * Downloads one file through FileDownloader and passes the local path reported by the
     * completed task to showDownLoadFont.
     */
    public void downloadFont(String fileUrl, String fileName) {
        mView.showLoadingDialog();
        // FileDownloader is initialised before downloadFontFile calls
        // FileDownloader.getImpl().
        FileDownloader.setup(AppContext.getContext());

        // The emitter is handed to downloadFontFile, whose listener calls onNext or onError later,
        // after the create lambda has returned; the chain stays open until then.
        addSubscribe(Observable.create(emitter -> downloadFontFile(fileUrl,fileName, emitter))
                .compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<Object>(mView) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                mView.dismissLoadingDialog();
                mView.showToast("图片预览失败");
            }

            @Override
            public void onNext(Object o) {
                mView.dismissLoadingDialog();
                // The cast holds because downloadFontFile emits only downloadItem.getPath().
                mView.showDownLoadFont((String) o);
            }
        }));
    }

    /**
     * Like createTxt, this reports the written file through showCreateTxt, and closes the loading
     * dialog on error without passing a path.
     */
    public void createPdf(final String dir, final String fileName,final String result, final  String fontPath) {
        mView.showLoadingDialog();

        addSubscribe(
                Observable.<String>create(emitter -> writePdf(dir,fileName,fontPath,result, emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<String>(mView) {
                    @Override
                    public void onNext(@NotNull String filePath) {
                        mView.dismissLoadingDialog();
                        mView.showCreateTxt(filePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }
                }));


    }

    public void loadSupportLanguages() {
        mView.showLoadingDialog();
        // The list is handed to showSupportLang unchanged, and the loading dialog closes on
        // success or error.
        addSubscribe(mDataManager.getSupportLanguage()
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new ApiObserver<List<SupportLanguageBean>>(mView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<SupportLanguageBean> supportLanguageBeans) {
                        mView.dismissLoadingDialog();
                        mView.showSupportLang(supportLanguageBeans);
                    }
                }));
    }


    /**
     * Writes fileContent to fileDir + fileName + ".txt" and emits that path, creating the
     * directory if missing. fileDir is joined without a separator, so it must already end with
     * one: dir "/x/out/" and name "a" give "/x/out/a.txt", while "/x/out" would give
     * "/x/outa.txt".
     */
    public static void writeTxtFile(String fileDir, String fileName, String fileContent, ObservableEmitter<String> emitter) throws Exception {

        FileUtils.createOrExistsDir(fileDir);
        String filePath  = fileDir + fileName + ".txt";
        // When FileUtils.isFileExists is true for the path, a millisecond timestamp is inserted, e.g. "a" becomes
        // "a_<millis>.txt". Two writes in the same millisecond would still share a name.
        if(FileUtils.isFileExists(filePath)){
            filePath  = fileDir + fileName + "_" + System.currentTimeMillis() + ".txt";
        }

        File file = new File(filePath);
        FileOutputStream fout = new FileOutputStream(file);
        // getBytes() with no argument encodes using the platform default charset.
        byte[] bytes = fileContent.getBytes();
        try {
            fout.write(bytes);
        } finally {
            // If write throws, the stream is still closed and the exception reaches the subscriber's onError.
            fout.close();
        }
        // Emitted only after close, so the subscriber never receives a path whose stream is still
        // open.
        emitter.onNext(filePath);
        emitter.onComplete();
    }



    /**
     * Fills the bundled asset word_template.doc, replacing the "$content$" key with fileContent,
     * and writes it to a .doc path chosen with the same timestamp fallback as the text writer.
     */
    public static void writeDocFromTemplate(String fileDir, String fileName, String fileContent, ObservableEmitter<Object> emitter) throws Exception {
        FileUtils.createOrExistsDir(fileDir);

        // Opened from the app's assets; if the asset cannot be opened, the exception reaches
        // onCreateDocError.
        InputStream templateInputStream = AppContext.getContext().getAssets().open("word_template.doc");


        String filePath  = fileDir + fileName + ".doc";
        if(FileUtils.isFileExists(filePath)){
            filePath  = fileDir + fileName + "_" + System.currentTimeMillis() + ".doc";
        }

        Map<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("$content$", fileContent);
        DocTemplateFiller.fill(templateInputStream, filePath, stringStringHashMap);

        emitter.onNext(filePath);
        emitter.onComplete();
    }

    /**
     * The doc chain is untyped, so the value is checked before being used as a path; any
     * non-String result shows the failure toast.
     */
    private void onCreateDocResult(Object result) throws Exception {
        mView.dismissLoadingDialog();
        if(result instanceof String){
            mView.showCreateDoc((String) result);
        }else {
            mView.showToast("执行失败");
        }
    }

    /**
     * Closes the dialog and shows the same failure toast as the non-String case; the throwable's
     * message is not shown.
     */
    private void onCreateDocError(Throwable throwable) throws Exception {
        mView.dismissLoadingDialog();
        mView.showToast("执行失败");
    }


    /**
     * Builds a one-task FileDownloadQueueSet whose listener finishes the emitter: completed emits
     * the task's path, error emits a LocalDisposeException. setPath receives fileName as given, so
     * the caller supplies the destination path.
     */
    private void downloadFontFile(String url, String fileName, final ObservableEmitter<Object> subscriber){
        List<BaseDownloadTask> downloadItemList = new ArrayList<>();
        String downloadPath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator;
        downloadItemList.add(FileDownloader.getImpl().create(url)
                .setPath(fileName)
                .setTag(1));
        // Only error and completed act on the emitter; warn, progress, pending and paused are left
        // empty.
        final FileDownloadQueueSet task = new FileDownloadQueueSet(new FileDownloadListener() {
            @Override
            public void error(BaseDownloadTask downloadItem, Throwable throwable) {
                throwable.printStackTrace();
                subscriber.onError(new LocalDisposeException("保存失败"));
                subscriber.onComplete();

            }

            @Override
            public void warn(BaseDownloadTask downloadItem) {

            }

            @Override
            public void progress(BaseDownloadTask downloadItem, int offset, int total) {

            }

            @Override
            public void completed(BaseDownloadTask downloadItem) {
                int tag = (int) downloadItem.getTag();
                subscriber.onNext(downloadItem.getPath());
                subscriber.onComplete();

            }

            @Override
            public void pending(BaseDownloadTask downloadItem, int allLength, int currentLength) {

            }

            @Override
            public void paused(BaseDownloadTask downloadItem, int allLength, int currentLength) {

            }
        });
        // Progress callbacks are turned off, one automatic retry is allowed before error fires,
        // and downloadTogether queues the list to run in parallel; start comes last to launch the
        // queue.
        task.disableCallbackProgressTimes();
        task.setAutoRetryTimes(1);
        task.downloadTogether(downloadItemList);
        task.start();

    }


    /**
     * Renders fileContent as one bold 24pt black paragraph on A4 pages, sets the document title to
     * fileName, and writes to fileDir + fileName + ".pdf" with the same separator rule as the text
     * writer.
     */
    public static void writePdf(String fileDir, String fileName, String fontPath, String fileContent, ObservableEmitter<String> emitter) throws Exception {
        FileUtils.createOrExistsDir(fileDir);
        String filePath  = fileDir + fileName + ".pdf";
        File file = new File(filePath);
        PdfWriter writer = new PdfWriter(file);
        PdfDocument pdf = new PdfDocument(writer);
        pdf.getDocumentInfo().setTitle(fileName);


        Document mBuilder = new Document(pdf, PageSize.A4, true);


        PdfFont font;
        try {

            // Identity-H encoding addresses glyphs by id, which lets the loaded font show
            // non-Latin text such as CJK, and the third argument turns embedding off. An
            // IOException, for example from a missing font file, falls back to the library's
            // default font, whose standard glyphs cannot show CJK characters.
            font = PdfFontFactory.createFont(fontPath, "Identity-H", false);
        } catch (IOException e) {
            font = PdfFontFactory.createFont();

        }

        Style titleStyle = new Style();

        titleStyle.setFontColor(new DeviceRgb(0, 0, 68));

        Paragraph titleParagraph = new Paragraph(fileContent).setFont(font).setFontSize(24).setFontColor(new DeviceRgb(0, 0, 0));
        titleParagraph.setBold();
        mBuilder.add(titleParagraph);

        // Closing the Document also closes the PdfDocument and its writer, which finishes the
        // file; the path is emitted only after that.
        mBuilder.close();
        emitter.onNext(filePath);
        emitter.onComplete();
    }

}
