package unnamed;

/**
 * Key/value row stored in the `configs` table by Config_Table.
 */
@Deprecated
public class Config extends BaseEntity {

    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
