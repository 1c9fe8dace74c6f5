package com.fenmezo.ui.util.logger
