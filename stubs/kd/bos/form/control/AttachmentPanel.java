// Stand-in for the host platform's attachment panel: the attachments uploaded (name, size...).
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttachmentPanel extends Control {

    private final List<Map<String, Object>> attachmentData = new ArrayList<>();

    public AttachmentPanel(String key) {
        super(key);
    }

    public List<Map<String, Object>> getAttachmentData() {
        return attachmentData;
    }
}
