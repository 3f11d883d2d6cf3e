// Stand-in for the suite base module's plan scenes of rule retrieval.
package kd.wtc.wtbs.common.enums.bill;

public enum PlanSceneEnum {
    TP
}
