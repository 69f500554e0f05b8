/*
 * Supplies PollNetworkedAccounts objects by pulling a repository and a sheet configuration from
 * two held providers; every get call asks both providers again and passes their values to
 * newInstance, so whether instances share dependencies depends on the providers.
 */
package com.stripe.android.financialconnections.domain;

import cc.Provider;

import com.stripe.android.financialconnections.FinancialConnectionsSheet;
import com.stripe.android.financialconnections.repository.FinancialConnectionsAccountsRepository;

import ta.Factory;

public final class PollNetworkedAccounts_Factory implements Factory<PollNetworkedAccounts> {
  private final Provider<FinancialConnectionsAccountsRepository> repositoryProvider;

  private final Provider<FinancialConnectionsSheet.Configuration> configurationProvider;

  public PollNetworkedAccounts_Factory(
      Provider<FinancialConnectionsAccountsRepository> repositoryProvider,
      Provider<FinancialConnectionsSheet.Configuration> configurationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PollNetworkedAccounts get() {
    return newInstance(repositoryProvider.get(), configurationProvider.get());
  }

  /**
   * Equivalent to the constructor; it only stores the providers without calling them, so nothing
   * is resolved until get runs.
   */
  public static PollNetworkedAccounts_Factory create(
      Provider<FinancialConnectionsAccountsRepository> repositoryProvider,
      Provider<FinancialConnectionsSheet.Configuration> configurationProvider) {
    return new PollNetworkedAccounts_Factory(repositoryProvider, configurationProvider);
  }

  public static PollNetworkedAccounts newInstance(
      FinancialConnectionsAccountsRepository repository,
      FinancialConnectionsSheet.Configuration configuration) {
    // Direct construction path that get goes through, also usable when both dependencies are
    // already in hand without providers.
    return new PollNetworkedAccounts(repository, configuration);
  }
}
