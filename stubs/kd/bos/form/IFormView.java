// Stand-in for the host platform's form view, as handed to a form plug-in.
package kd.bos.form;

import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {

    IDataModel getModel();

    String getEntityId();

    /**
     * The application the page belongs to.
     */
    String getAppId();

    <T> T getControl(String key);

    IPageCache getPageCache();

    void setStatus(OperationStatus status);

    void setVisible(Boolean visible, String... keys);

    void updateView(String key);

    void invokeOperation(String operationKey);

    void showTipNotification(String message);

    /**
     * Opens the page formId with its custom parameters.
     */
    void showForm(String formId, Map<String, Object> customParams);
}
