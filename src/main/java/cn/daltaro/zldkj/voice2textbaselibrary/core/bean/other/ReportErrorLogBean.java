/*
 * Wraps a nested setting: log_report holds a LogReport, whose report_auto holds a ReportAuto with
 * an onoff string and an int maxErrorCount. Any level may be null, so readers must check each
 * getter before going deeper.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class ReportErrorLogBean implements Serializable {
    private LogReport log_report;

    public LogReport getLog_report() {
        return log_report;
    }

    public static class LogReport implements Serializable {
        private ReportAuto report_auto;

        public ReportAuto getReport_auto() {
            return report_auto;
        }

        public static class ReportAuto implements Serializable {
            private String onoff;
            /**
             * Defaults to 0 when unset.
             */
            private int maxErrorCount;

            public String getOnoff() {
                return onoff;
            }

            public void setOnoff(String onoff) {
                this.onoff = onoff;
            }

            public int getMaxErrorCount() {
                return maxErrorCount;
            }
        }
    }
}
