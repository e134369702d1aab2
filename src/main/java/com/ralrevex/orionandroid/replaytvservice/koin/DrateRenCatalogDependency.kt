/*
 * Declares the Koin bindings for a replay TV catalog screen: a service API built new on every
 * request, a set of repositories and use cases tied to one DrateRenCatalogFragment scope, and a
 * most-relevant-episode use case available outside that scope. Koin resolves each get() by the
 * requested type when the object is created, not when the module is declared, so the order of the
 * definitions below does not matter. Scoped bindings can only be resolved through the fragment's
 * scope, so the root-level factories can depend only on other root-level bindings.
 */
package com.ralrevex.orionandroid.replaytvservice.koin

import com.ralrevex.orionandroid.componentprovider.drateren.IMostRelevantEpisodeIdUseCase
import com.ralrevex.orionandroid.replaytvservice.data.api.DrateRenServiceApi
import com.ralrevex.orionandroid.replaytvservice.domain.api.IDrateRenServiceApi
import com.ralrevex.orionandroid.replaytvservice.domain.repository.channel.IDrateRenChannelsRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.channel.DrateRenChannelsRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.city.CityIdRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.city.ICityIdRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.dates.IDrateRenDatesRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.dates.DrateRenDatesRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.genres.IDrateRenGenresRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.genres.DrateRenGenresRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.mostrelevant.IMostRelevantEpisodeIdRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.mostrelevant.MostRelevantEpisodeIdRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.networks.IDrateRenNetworksRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.networks.DrateRenNetworksRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.programs.IDrateRenProgramsRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.programs.DrateRenProgramsRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.sort.IDrateRenSortRepository
import com.ralrevex.orionandroid.replaytvservice.domain.repository.sort.DrateRenSortRepository
import com.ralrevex.orionandroid.replaytvservice.domain.usecase.catalog.IDrateRenCatalogUseCase
import com.ralrevex.orionandroid.replaytvservice.domain.usecase.catalog.DrateRenCatalogUseCase
import com.ralrevex.orionandroid.replaytvservice.domain.usecase.mostrelevant.MostRelevantEpisodeIdUseCase
import com.ralrevex.orionandroid.replaytvservice.domain.usecase.mostrelevant.params.IMostRelevantParamsUseCase
import com.ralrevex.orionandroid.replaytvservice.domain.usecase.mostrelevant.params.MostRelevantParamsUseCase
import com.ralrevex.orionandroid.replaytvservice.presentation.DrateRenCatalogViewModel
import com.ralrevex.orionandroid.replaytvservice.presentation.fragment.DrateRenCatalogFragment

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object DrateRenCatalogDependency {

    /**
     * Internal, so only code in this Gradle module can reference it, and none of these bindings
     * exist until the module is loaded into Koin.
     */
    internal val DrateRenCatalogModule = module {

        // Factory, so every get() that asks for IDrateRenServiceApi receives a separate
        // DrateRenServiceApi instance, including the gets made while building scoped objects.
        factory<IDrateRenServiceApi> { DrateRenServiceApi() }

        // Scoped instances live as long as one DrateRenCatalogFragment scope. Everything resolved
        // within that scope shares the same repository objects, and a second fragment instance
        // gets its own set.
        scope<DrateRenCatalogFragment> {
            scoped<IDrateRenGenresRepository> { DrateRenGenresRepository() }
            scoped<IDrateRenNetworksRepository> { DrateRenNetworksRepository() }
            scoped<IDrateRenChannelsRepository> { DrateRenChannelsRepository() }
            scoped<IDrateRenProgramsRepository> { DrateRenProgramsRepository() }
            scoped<IDrateRenDatesRepository> { DrateRenDatesRepository() }
            scoped<IDrateRenSortRepository> { DrateRenSortRepository() }
            scoped<ICityIdRepository> { CityIdRepository() }

            scoped<IDrateRenCatalogUseCase> {
                // The eight get() calls are matched by constructor parameter type. A parameter
                // type with no binding visible from this scope fails when the use case is first
                // resolved, not when the module loads.
                DrateRenCatalogUseCase(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                )
            }
            scoped<IMostRelevantParamsUseCase> { MostRelevantParamsUseCase(get(), get()) }
            // Declared inside the scope so its two get() calls can reach the scoped use cases,
            // which means it must be obtained through the fragment's scope.
            viewModel { DrateRenCatalogViewModel(get(), get()) }
        }

        factory<IMostRelevantEpisodeIdRepository> { MostRelevantEpisodeIdRepository() }

        // Both this use case and its repository are factories outside the scope, so each request
        // yields a new pair and needs no fragment to exist.
        factory<IMostRelevantEpisodeIdUseCase> { MostRelevantEpisodeIdUseCase(get()) }
    }
}
