package policy;

/**
 * Where the policy data comes from (PolicyDataProvider reads through it).
 */
public interface PolicyDataSource {
}
