package crawler.schedule;

/**
 * Whether a crawled page was handled, and the text that tells so.
 */
public class ProcessResult {

    private final boolean success;
    private final String resultText;

    public ProcessResult(boolean success, String resultText) {
        this.success = success;
        this.resultText = resultText;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResultText() {
        return resultText;
    }
}
