package com.ralrevex.m4w.ui.dagger.modules.base;

import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.SystemMessage;

/**
 * The navigator CiceroneModule gives the graph: back steps pop the fragment's child back stack,
 * messages show as a toast, and forward/replace commands go to the module's fragment when it
 * navigates itself (implements Navigator), since only it knows its screens.
 */
final class CiceroneModuleNavigator implements Navigator {
    private final CiceroneModule module;
    private final FragmentManager fragmentManager;

    CiceroneModuleNavigator(CiceroneModule module, FragmentManager fragmentManager) {
        this.module = module;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void applyCommand(Command command) {
        if (command instanceof Back) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else if (module.fragment.getActivity() != null) {
                module.fragment.getActivity().finish();
            }
        } else if (command instanceof BackTo) {
            String key = ((BackTo) command).getScreenKey();
            fragmentManager.popBackStack(key, key == null ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        } else if (command instanceof SystemMessage) {
            Toast.makeText(module.fragment.getContext(), ((SystemMessage) command).getMessage(), Toast.LENGTH_SHORT).show();
        } else if (module.fragment instanceof Navigator) {
            ((Navigator) module.fragment).applyCommand(command);
        }
    }
}
