package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's Koin definitions (app/di/definitions), started by ZSBMyApplication. */
val appModules: List<Module> = listOf(
    module {
    }
)
