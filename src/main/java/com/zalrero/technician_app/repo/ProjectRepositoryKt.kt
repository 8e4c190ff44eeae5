package com.zalrero.technician_app.repo
