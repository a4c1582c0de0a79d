package com.obnerel.www.tv;

/**
 * 应用的运行环境，由 AppContext 持有
 */
public class AppEnvironment {
}
