// Stand-in for the installer's plan of what to install on a platform.
package com.tridium.install;

public class InstallScenario
{
}
