/*
 * Bottom popup offering three export entries plus cancel. Each export entry dismisses the popup
 * and then calls the listener, and only the PDF callback receives the tapped view. The PDF entry
 * is hidden unless setpdfVi has been called, and pdfVisible carries that choice to views built
 * later.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Export the translation as PDF, TXT or Word.
 */
public class TransSharePop extends BasePopupWindow {

    public interface OnItemClickListener {
        void onSharePdf(View view);

        void onShareTxt();

        void onShareWord();
    }

    private OnItemClickListener listener;
    private View pdfView;
    /**
     * Set only by setpdfVi; once true, the PDF entry stays visible for this popup.
     */
    private boolean pdfVisible;

    public TransSharePop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_trans_share);
        pdfView = view.findViewById(R.id.tv_share_pdf);
        // Applies a setpdfVi call made before this view was built.
        pdfView.setVisibility(pdfVisible ? View.VISIBLE : View.GONE);
        pdfView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSharePdf(v);
            }
        });
        view.findViewById(R.id.tv_share_txt).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onShareTxt();
            }
        });
        view.findViewById(R.id.tv_share_word).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onShareWord();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /** Offers the PDF export. */
    public void setpdfVi() {
        pdfVisible = true;
        // If the view already exists it is shown at once; otherwise onCreateContentView reads
        // pdfVisible.
        if (pdfView != null) {
            pdfView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
