package data;

import policy.PolicyDataSource;

/**
 * Provides the policy data of its data source (PolicyDataProviderDefinition).
 */
public class PolicyDataProvider {
    public final PolicyDataSource dataSource;

    public PolicyDataProvider(PolicyDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
