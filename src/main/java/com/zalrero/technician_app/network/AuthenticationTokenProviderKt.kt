package com.zalrero.technician_app.network
