package com.ralriren.RalriRenAndroid.data.controllers
