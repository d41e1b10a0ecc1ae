package crawler.schedule;

/**
 * Base of schedule rules: the unit word that a rule's unit text may contain.
 */
public abstract class BaseScheduleRule {

    public String getUnitKeyword() {
        return "day";
    }
}
