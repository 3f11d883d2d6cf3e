// Stand-in for the host platform's design-time control style (margins, borders); none are set here.
package kd.bos.metadata.form;

public class Style {
}
