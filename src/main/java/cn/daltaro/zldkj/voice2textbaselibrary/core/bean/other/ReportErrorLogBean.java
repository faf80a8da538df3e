package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class ReportErrorLogBean implements Serializable {
    private LogReport log_report;

    public LogReport getLog_report() {
        return log_report;
    }

    public void setLog_report(LogReport log_report) {
        this.log_report = log_report;
    }

    public static class LogReport implements Serializable {
        private ReportAuto report_auto;

        public ReportAuto getReport_auto() {
            return report_auto;
        }

        public void setReport_auto(ReportAuto report_auto) {
            this.report_auto = report_auto;
        }

        public static class ReportAuto implements Serializable {
            private String onoff;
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

            public void setMaxErrorCount(int maxErrorCount) {
                this.maxErrorCount = maxErrorCount;
            }
        }
    }
}
