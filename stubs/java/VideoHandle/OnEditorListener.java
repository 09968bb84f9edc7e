// Stand-in for the FFmpeg video editor's listener (EpMedia is not served).
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
